/*
 * Releases the surface it was built with whenever the consumer is handed a result.
 */
package analysis;

import android.view.Surface;

import java.util.function.Consumer;

/**
 * Told the result once a surface request is done with the surface; kind 1, the one built,
 * releases that surface.
 */
public final class SurfaceReleaser implements Consumer<Object> {
    public final Surface surface;

    public SurfaceReleaser(int kind, Surface surface) {
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        // The result is ignored, so any outcome releases the surface.
        surface.release();
    }
}
