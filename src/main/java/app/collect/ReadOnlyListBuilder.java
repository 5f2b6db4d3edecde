/*
 * Gathers items in an ArrayList. Each build copies them into a new ReadOnlyList, so items added
 * afterwards leave lists already built unchanged.
 */
package app.collect;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects items in order, then makes a read-only list of them.
 */
public final class ReadOnlyListBuilder {
    private final List<Object> items = new ArrayList<>();

    public ReadOnlyListBuilder add(Object item) {
        items.add(item);
        return this;
    }

    public ReadOnlyList build() {
        return new ReadOnlyList(items.toArray());
    }
}
