/*
 * The cancellation side of a bridged request; BridgeListener completes the same result with the
 * request's own outcome.
 */
package async;

import base.ValueBox;

import java.util.concurrent.CancellationException;

/**
 * A task that takes on the outcome of another, for a request made with a cancellation token (a
 * box holding the token's task): it fails as cancelled once the token completes first.
 */
public final class TaskBridge {
    public final TaskResult result = new TaskResult();

    /**
     * Whichever completion reaches result first wins; once the request has succeeded, a later
     * token completion's setError returns false and changes nothing.
     */
    public TaskBridge(ValueBox cancellation) {
        ((TaskResult) cancellation.value).onComplete(DirectExecutor.INSTANCE, token -> result.setError(new CancellationException("Task was cancelled")));
    }
}
