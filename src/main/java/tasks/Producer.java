/*
 * Single-method callback interface carrying only a no-argument completion notification.
 */
package tasks;

public interface Producer {
    void onComplete();
}
