/*
 * bind accepts the same camera again, compared by identity, but a different one throws and leaves
 * the first binding in place.
 */
package app.surface;

import app.plugin2.CameraRef;

/**
 * Processes a camera's frames once bound to that camera; one processor serves one camera.
 */
public class SurfaceProcessor {
    public CameraRef camera;

    public void bind(CameraRef camera) {
        if (this.camera != null && this.camera != camera) {
            throw new IllegalStateException("Processor is already bound to another camera.");
        }
        this.camera = camera;
    }
}
