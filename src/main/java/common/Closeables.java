/*
 * Closes a resource on a failure path without losing the original exception.
 */
package common;

import java.io.Closeable;

public final class Closeables {
    // Closes after a failure: an error from close is attached to the failure, not thrown.
    public static void closeFinally(Closeable closeable, Throwable failure) {
        try {
            closeable.close();
        } catch (Throwable closeError) {
            // The close error then shows among the failure's suppressed exceptions.
            failure.addSuppressed(closeError);
        }
    }
}
