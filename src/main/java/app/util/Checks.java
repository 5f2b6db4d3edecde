/*
 * Static precondition helpers that return normally when the input is acceptable and throw at once
 * otherwise, each picking its exception type by what failed.
 */
package app.util;

/**
 * Argument and state checks that throw at once when they fail.
 */
public class Checks {
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            // For the name "mode", the message reads "mode must not be null".
            throw new NullPointerException(name + " must not be null");
        }
    }

    // An empty or null string fails with the message.
    public static void checkNotEmpty(String value, String message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * The message comes first and the condition second; a false condition raises
     * IllegalStateException.
     */
    public static void check(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static void checkState(String message, boolean condition) {
        check(message, condition);
    }

    public static void checkValue(Object value) {
        if (value == null) {
            // This is thrown without a message, unlike checkNotNull.
            throw new NullPointerException();
        }
    }

    // Null-safe equality.
    public static boolean areEqual(Object first, Object second) {
        // Only the equals method of first decides the result, so an asymmetric equals answers by
        // its left argument; two nulls count as equal.
        return first == null ? second == null : first.equals(second);
    }

    // For a late-initialized property read before it was set.
    public static void throwUninitialized(String propertyName) {
        // This always throws, but its return type is void, so a caller still needs its own return
        // or throw after the call for the compiler.
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }

    // An argument check: throws IllegalArgumentException with the message when the condition fails.
    public static void require(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
