/*
 * Adds a camera id to the live-data owner it extends; the id is set once at construction.
 */
package app.camera;

import core.LiveDataOwner;

/**
 * A camera's info: its id, and the live data of its state.
 */
public final class CameraInfoHolder extends LiveDataOwner {
    private final String cameraId;

    public CameraInfoHolder(String cameraId) {
        this.cameraId = cameraId;
    }

    public String getCameraId() {
        return cameraId;
    }
}
