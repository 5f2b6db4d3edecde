/*
 * Keeps a final reference to the EncoderImpl it reports for, set once at construction.
 */
package app.encoder;

/**
 * The callback of an encoder's input; it reports to the encoder's callback unless the encoder
 * has failed.
 */
public final class InputCallback {
    public final EncoderImpl encoder;

    public InputCallback(EncoderImpl encoder) {
        this.encoder = encoder;
    }
}
