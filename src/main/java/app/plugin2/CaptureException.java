/*
 * Checked exception that keeps a message and the error behind the failed capture.
 */
package app.plugin2;

/**
 * A still capture that failed.
 */
public final class CaptureException extends Exception {
    public CaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
