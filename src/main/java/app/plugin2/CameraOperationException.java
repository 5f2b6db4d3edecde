/*
 * Checked exception that keeps only its message; unlike the other camera exceptions it takes no
 * cause.
 */
package app.plugin2;

/**
 * A camera operation that could not complete. The reason code (0 for an inactive camera or a
 * cancelled operation) is accepted as callers pass it; nothing reads it back.
 */
public class CameraOperationException extends Exception {
    public CameraOperationException(String message, int reason) {
        super(message);
    }
}
