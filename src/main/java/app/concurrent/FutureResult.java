/*
 * Forwards listener, state and get calls unchanged to the wrapped future; only cancel is filtered.
 */
package app.concurrent;

import app.future.PendingResult;

import listenable.PendingFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A view of another future. A view that is not cancellable ignores cancel(), so the future behind
 * it is only settled by its own completer.
 */
public final class FutureResult implements PendingResult {
    private final PendingFuture future;
    /**
     * Fixed at construction; FutureHelper always passes true.
     */
    private final boolean cancellable;

    public FutureResult(PendingFuture future, boolean cancellable) {
        this.future = future;
        this.cancellable = cancellable;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        future.addListener(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // When cancellable is false, this returns false without calling the future, so isCancelled
        // and isDone report whatever the future's own completer leaves. When it is true, the call
        // and its result pass straight through.
        return cancellable && future.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return future.isCancelled();
    }

    @Override
    public boolean isDone() {
        return future.isDone();
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return future.get();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return future.get(timeout, unit);
    }
}
