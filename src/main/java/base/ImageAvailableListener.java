package base;

import app.camera.ImageAvailableCallback;

/**
 * Told when a reader has an image ready.
 */
public interface ImageAvailableListener extends ImageAvailableCallback {
}
