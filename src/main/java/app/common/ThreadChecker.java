/*
 * Compares the current thread with the main looper's thread. checkMainThread throws
 * IllegalStateException on any other thread.
 */
package app.common;

import android.os.Looper;

/**
 * Checks that the caller runs on the main thread.
 */
public class ThreadChecker {
    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void checkMainThread() {
        if (!isMainThread()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
