/*
 * Holds the SurfaceTexture a preview renders into, fixed at construction.
 */
package app.camera;

import android.graphics.SurfaceTexture;

/**
 * A preview's config: the texture the preview is drawn to.
 */
public final class PreviewConfig {
    public final SurfaceTexture surfaceTexture;

    public PreviewConfig(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
    }
}
