package futures;

import listenable.PendingFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * A future completed with its result from the start (EMPTY with null); its listeners run as soon
 * as they are added.
 */
public final class ImmediateFuture implements PendingFuture {
    public static final ImmediateFuture EMPTY = new ImmediateFuture(null);

    public final Object result;

    public ImmediateFuture(Object result) {
        this.result = result;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        executor.execute(listener);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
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
    public Object get() {
        return result;
    }

    @Override
    public Object get(long timeout, TimeUnit unit) {
        return result;
    }
}
