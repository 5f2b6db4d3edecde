/*
 * Blocks the calling thread on a future until it finishes.
 */
package app.util;

import java.util.concurrent.Future;

public final class TaskAwait {
    private TaskAwait() {
    }

    /**
     * Blocks until the task is done: its result, or an ExecutionException with its failure.
     */
    public static Object await(Future<Object> task) throws Exception {
        // Interruption throws InterruptedException, and a cancelled task throws
        // CancellationException.
        return task.get();
    }
}
