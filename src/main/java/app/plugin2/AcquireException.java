/*
 * Checked exception that keeps the message and the underlying cause it is given.
 */
package app.plugin2;

/**
 * An image could not be acquired or made.
 */
public class AcquireException extends Exception {
    public AcquireException(String message, Throwable cause) {
        super(message, cause);
    }
}
