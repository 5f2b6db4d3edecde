/*
 * Wraps a CompletableFuture that callers complete with a result or an exception.
 */
package app.async;

import java.util.concurrent.CompletableFuture;

/**
 * The settable side of a task: its result or its failure, set once.
 */
public final class TaskSource {
    public final CompletableFuture<Object> task = new CompletableFuture<>();

    public void setResult(Object result) {
        // Once the future has completed, later calls to either setter leave it unchanged.
        task.complete(result);
    }

    public void setException(Exception exception) {
        task.completeExceptionally(exception);
    }
}
