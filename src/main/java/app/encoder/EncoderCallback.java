/*
 * The two events an encoder reports: the start of encoding, and a failure carried as an
 * EncodeError.
 */
package app.encoder;

/**
 * Told when the encoder starts taking input and when encoding fails.
 */
public interface EncoderCallback {
    void onEncodeStart();

    void onEncodeError(EncodeError error);
}
