package app.camera;

import core.Lifecycle;

/**
 * The callback an image reader adapter runs when an image is available.
 */
public interface ImageAvailableCallback extends Lifecycle {
}
