/*
 * Holds its items in a fixed array taken from the source collection's toArray, so later changes to
 * that collection don't show here. add, set and remove fall to AbstractList, which throws
 * UnsupportedOperationException.
 */
package app.collect;

import java.util.AbstractList;
import java.util.Collection;

/**
 * A list that cannot be changed once made.
 */
public class ReadOnlyCollection extends AbstractList<Object> {
    private final Object[] items;

    ReadOnlyCollection(Object[] items) {
        this.items = items;
    }

    public static ReadOnlyCollection copyOf(Collection<?> items) {
        return new ReadOnlyCollection(items.toArray());
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
