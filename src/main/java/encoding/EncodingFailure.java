/*
 * An unchecked exception with a message only; JsonStreamWriter throws it for a type it cannot
 * write.
 */
package encoding;

/**
 * A value could not be encoded.
 */
public class EncodingFailure extends RuntimeException {
    public EncodingFailure(String message) {
        super(message);
    }
}
