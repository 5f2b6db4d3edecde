/*
 * Checked exception carrying a message and the underlying cause.
 */
package app.encoder;

/**
 * An error the encoder reports to its callback.
 */
public class EncodeError extends Exception {
    public EncodeError(String message, Throwable cause) {
        super(message, cause);
    }
}
