/*
 * Rejects any priority outside the four allowed constants with an IllegalArgumentException.
 */
package locationrequest;

public final class PriorityCheck {
    // The location priorities: high accuracy, balanced, low power and passive.
    public static void validate(int priority) {
        if (priority != 100 && priority != 102 && priority != 104 && priority != 105) {
            // For 101 the message reads "priority 101 must be a Priority.PRIORITY_* constant".
            throw new IllegalArgumentException("priority " + priority + " must be a Priority.PRIORITY_* constant");
        }
    }
}
