/*
 * Picks a capacity for copying an iterable without iterating it: a three-element list gives 3, and
 * a plain Iterable gives 10 whatever its length.
 */
package collections;

import java.util.Collection;

public final class CollectionUtils {
    // The size to presize a copy of the items with: theirs when known, else 10.
    public static int sizeOrDefault(Iterable<?> items) {
        return items instanceof Collection ? ((Collection<?>) items).size() : 10;
    }
}
