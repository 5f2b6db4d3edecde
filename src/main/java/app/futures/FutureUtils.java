/*
 * addCallback registers a listener that runs on the given executor once the future is done, reads
 * the outcome with get and passes it to exactly one of the Callback's methods. nonCancellable
 * wraps a FutureResult in a new FutureResult built with false.
 */
package app.futures;

import app.concurrent.FutureResult;
import app.future.PendingResult;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Callbacks on futures, and views of them that cannot be cancelled.
 */
public final class FutureUtils {
    /**
     * Told the outcome of a future once it is done.
     */
    public interface Callback {
        void onSuccess(Object result);

        void onFailure(Throwable error);
    }

    /**
     * Private, so the class is never instantiated.
     */
    private FutureUtils() {
    }

    // The callback runs on the executor: onFailure with the cause of a failure or with the
    // cancellation or interruption, otherwise onSuccess with the value.
    public static void addCallback(PendingResult future, Callback callback, Executor executor) {
        future.addListener(() -> {
            Object result;
            try {
                // get does not block here, because the listener only runs once the future is done.
                result = future.get();
            } catch (ExecutionException failure) {
                // ExecutionException is unwrapped, so the callback sees the failure the future was
                // completed with.
                callback.onFailure(failure.getCause());
                return;
            } catch (RuntimeException | InterruptedException failure) {
                // Cancellation arrives as a CancellationException, which is a RuntimeException,
                // and is passed on as it is.
                callback.onFailure(failure);
                return;
            }
            // Outside the try, so an exception thrown by onSuccess is not turned into a call to
            // onFailure.
            callback.onSuccess(result);
        }, executor);
    }

    public static PendingResult nonCancellable(FutureResult future) {
        return new FutureResult(future, false);
    }
}
