/*
 * Wraps one LoaderCallback for one font load: FontLoader calls onLoaded or onFailed from its
 * worker, and each path ends by shutting down the ThreadPoolExecutor given at construction.
 */
package app.emoji;

import app.common.LoaderCallback;

import java.nio.ByteBuffer;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Passes the load's outcome to the callback, then shuts the loading executor down.
 */
public final class FontLoadListener {
    private final LoaderCallback callback;
    private final ThreadPoolExecutor executor;

    public FontLoadListener(LoaderCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public void onLoaded(ByteBuffer font) {
        // The finally shuts the executor down even when the callback throws; shutdown still lets
        // the running task, this one, finish.
        try {
            callback.onLoaded(font);
        } finally {
            executor.shutdown();
        }
    }

    public void onFailed(Throwable failure) {
        // Same order as onLoaded: the callback is told first, then the executor is shut down
        // whatever the callback did.
        try {
            callback.onFailed(failure);
        } finally {
            executor.shutdown();
        }
    }
}
