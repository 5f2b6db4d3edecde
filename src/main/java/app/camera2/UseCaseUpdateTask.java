/*
 * Makes one change to the camera's attach map for a use case id and session config, then calls
 * updateSessionConfig so that the camera acts on the changed map.
 */
package app.camera2;

import app.camera.SessionConfig;
import app.camera.StreamSpec;

import java.util.List;

/**
 * Changes a use case's entry in the camera's attach state, on the camera's executor. Kind 0 resets
 * the use case's stream with the session config, kind 1 updates its session config, any other
 * kind attaches it; reset and update leave a use case that is not attached alone. The camera keeps
 * the session config only, so the config, stream spec and capture types are not kept.
 */
public final class UseCaseUpdateTask implements Runnable {
    private final CameraImpl camera;
    private final String useCaseId;
    private final SessionConfig sessionConfig;
    private final int kind;

    public UseCaseUpdateTask(CameraImpl camera, String useCaseId, SessionConfig sessionConfig, Object config, StreamSpec streamSpec, List captureTypes, int kind) {
        this.camera = camera;
        this.useCaseId = useCaseId;
        this.sessionConfig = sessionConfig;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Example: kind 1 for an id not in the map returns without calling updateSessionConfig,
        // while kind 2 for the same id adds it.
        if ((kind == 0 || kind == 1) && !camera.attached.containsKey(useCaseId)) {
            return;
        }
        // Attaching an id that is already present replaces its session config.
        camera.attached.put(useCaseId, sessionConfig);
        if (kind == 0) {
            // Only a reset is recorded in camera.resets, and only after the new config has been
            // stored.
            camera.resets.add(useCaseId);
        }
        camera.updateSessionConfig();
    }
}
