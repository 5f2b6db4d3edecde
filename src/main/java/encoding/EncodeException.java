/*
 * A checked exception carrying a message and the cause of a failed encode.
 */
package encoding;

/**
 * An image could not be encoded.
 */
public class EncodeException extends Exception {
    public EncodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
