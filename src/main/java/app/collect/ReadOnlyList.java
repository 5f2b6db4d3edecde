/*
 * Adds nothing to ReadOnlyCollection; only code in this package can create one.
 */
package app.collect;

/**
 * A read-only list made by a ReadOnlyListBuilder.
 */
public final class ReadOnlyList extends ReadOnlyCollection {
    ReadOnlyList(Object[] items) {
        super(items);
    }
}
