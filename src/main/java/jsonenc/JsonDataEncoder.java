/*
 * Holds the config that JSON encoding uses, fixed at construction.
 */
package jsonenc;

/**
 * Encodes values as JSON with the encoders of its config.
 */
public final class JsonDataEncoder {
    public final EncoderConfig config;

    public JsonDataEncoder(EncoderConfig config) {
        this.config = config;
    }
}
