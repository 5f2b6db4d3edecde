/*
 * Holds the Surface in one final field; EncoderImpl builds one in its constructor and stores it as
 * its input.
 */
package app.encoder;

import android.view.Surface;

/**
 * The input of an encoder that is fed from a Surface rather than from buffers: the codec's input
 * surface, which the camera draws into.
 */
public final class SurfaceInput {
    public final Surface surface;

    public SurfaceInput(Surface surface) {
        this.surface = surface;
    }
}
