/*
 * A PendingFuture that is already done when built. It holds either a result or a failure cause,
 * and it never blocks and cannot be cancelled.
 */
package futures;

import listenable.PendingFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * A future completed from the start: with its result (EMPTY with null), or failed with a cause;
 * its listeners run as soon as they are added.
 */
public class ImmediateFuture implements PendingFuture {
    /**
     * A shared done future whose result is null.
     */
    public static final ImmediateFuture EMPTY = new ImmediateFuture(null);

    private final Object result;
    private final Throwable cause;

    public ImmediateFuture(Object result) {
        this(result, null);
    }

    /**
     * Protected, so only subclasses can make a failed future; with a non-null cause, get throws
     * instead of returning result.
     */
    protected ImmediateFuture(Object result, Throwable cause) {
        this.result = result;
        this.cause = cause;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        // Because the future is already done, the listener goes to the executor at once instead of
        // being stored.
        executor.execute(listener);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // A completed future cannot be cancelled, so this always returns false and isCancelled
        // stays false.
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public Object get() throws ExecutionException {
        if (cause != null) {
            // The cause is wrapped, as Future.get does for a failed computation.
            throw new ExecutionException(cause);
        }
        return result;
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws ExecutionException {
        // Never waits, so timeout and unit are ignored.
        return get();
    }
}
