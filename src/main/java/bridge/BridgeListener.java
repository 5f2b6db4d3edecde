/*
 * Forwards a finished task's value or error to the bridge's result.
 */
package bridge;

import async.TaskBridge;

import tasks.CompletionListener;
import tasks.TaskOutcome;

/**
 * Copies the outcome of the task it listens to into the bridge's task.
 */
public final class BridgeListener implements CompletionListener {
    private final TaskBridge bridge;

    public BridgeListener(TaskBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onLocation(TaskOutcome task) {
        // If the token has already cancelled the bridge, these calls return false and this outcome
        // is dropped.
        if (task.succeeded()) {
            bridge.result.setResult(task.value());
        } else {
            bridge.result.setError(task.error());
        }
    }
}
