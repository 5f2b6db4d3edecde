/*
 * A CompletableFuture that Completer completes, given the listener method that the pending-future
 * interface requires.
 */
package app.concurrent;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/**
 * The future a Completer completes.
 */
public class SettableFuture extends CompletableFuture<Object> implements futures.PendingFuture {
    /**
     * The listener runs on the executor once the future is done, whether it succeeded or failed.
     */
    @Override
    public void addListener(Runnable listener, Executor executor) {
        // The listener also runs after a cancel, and it still runs if it is added after
        // completion; the value and the error are dropped.
        whenCompleteAsync((value, error) -> listener.run(), executor);
    }
}
