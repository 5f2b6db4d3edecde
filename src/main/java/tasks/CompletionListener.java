/*
 * Callback interface whose one method receives the finished task's outcome, whether success or
 * failure.
 */
package tasks;

/**
 * Told when a task finishes, whether it succeeded or not.
 */
public interface CompletionListener {
    void onLocation(TaskOutcome task);
}
