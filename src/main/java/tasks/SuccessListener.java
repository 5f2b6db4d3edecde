/*
 * Single-method callback interface; forwardEvent receives the value untyped, as an Object.
 */
package tasks;

/**
 * Told the value of a task that succeeded.
 */
public interface SuccessListener {
    void forwardEvent(Object value);
}
