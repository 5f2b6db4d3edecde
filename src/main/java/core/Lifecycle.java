package core;

import camera.Handle;

/**
 * Told when the reader it watches has an image available.
 */
public interface Lifecycle {
    void onClose(Handle reader);
}
