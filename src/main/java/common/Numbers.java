/*
 * Clamps a long into [min, max]: 15 in [0, 10] gives 10, and -3 gives 0.
 */
package common;

public final class Numbers {
    private Numbers() {
    }

    public static long constrain(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
