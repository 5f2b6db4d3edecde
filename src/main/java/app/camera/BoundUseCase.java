/*
 * bind sets the camera, config and stream spec, has the subclass build sessionConfig from them,
 * and then hands that config to the camera; later the camera can be asked to restart this use
 * case.
 */
package app.camera;

import app.camera2.CameraImpl;

import java.util.List;

/**
 * A use case bound to a camera: the config and stream spec it runs with, and the session config it
 * gives the camera.
 */
public abstract class BoundUseCase {
    private CameraImpl camera;
    public Object currentConfig;
    public StreamSpec attachedStreamSpec;
    public SessionConfig sessionConfig;

    public CameraImpl getCamera() {
        return camera;
    }

    /**
     * Builds the session config from the config and stream spec, and attaches it to the camera.
     */
    public void bind(CameraImpl camera, Object config, StreamSpec streamSpec) {
        this.camera = camera;
        this.currentConfig = config;
        this.attachedStreamSpec = streamSpec;
        // Must come after the three assignments, which startSession reads, and before attach,
        // which needs the built sessionConfig.
        startSession();
        camera.attach(this, sessionConfig);
    }

    // Builds the session config from currentConfig and attachedStreamSpec.
    protected abstract void startSession();

    // The first config is the one the use case runs with.
    public void updateSessionConfig(List configs) {
        // An empty list throws IndexOutOfBoundsException; any further configs are ignored.
        sessionConfig = (SessionConfig) configs.get(0);
    }

    /**
     * Has the camera restart this use case's stream with its current session config.
     */
    public void notifyReset() {
        // bind must have run first, since only bind sets camera.
        camera.onUseCaseReset(this);
    }
}
