/*
 * Single-method callback interface; reportError takes the failure as a general Exception.
 */
package tasks;

/**
 * Told the error of a task that failed.
 */
public interface FailureListener {
    void reportError(Exception error);
}
