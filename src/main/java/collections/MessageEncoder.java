/*
 * Copies an array into a new, growable ArrayList, so callers may add to or remove from the result.
 */
package collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessageEncoder {
    public static List<Object> toList(Object[] values) {
        return new ArrayList<>(Arrays.asList(values));
    }
}
