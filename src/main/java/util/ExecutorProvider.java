/*
 * Static provider of two shared executors. One runs each task inline on the caller's thread. The
 * other is built on the first request and posts each task to a Handler on the main looper.
 */
package util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ExecutorProvider {
    private static final Executor DIRECT = Runnable::run;
    /**
     * Volatile so that a value written on one thread is visible to others; it stays null until
     * mainThreadExecutor is first called.
     */
    private static volatile Executor mainThread;

    private ExecutorProvider() {
    }

    /**
     * Runs each task at once on the calling thread.
     */
    public static Executor directExecutor() {
        return DIRECT;
    }

    /**
     * Posts each task to the main looper.
     */
    public static Executor mainThreadExecutor() {
        if (mainThread == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            mainThread = handler::post;
        }
        return mainThread;
    }
}
