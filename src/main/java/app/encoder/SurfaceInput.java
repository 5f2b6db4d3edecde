package app.encoder;

/**
 * The input of an encoder that is fed from a Surface rather than from buffers.
 */
public final class SurfaceInput {
}
