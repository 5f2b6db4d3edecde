/*
 * Keeps each attached use case's session config by id and joins them into the one config the
 * capture session runs with. Attach and reset requests are posted to the executor as update tasks
 * rather than applied on the calling thread.
 */
package app.camera2;

import app.camera.BoundUseCase;
import app.camera.SessionConfig;
import app.camera.SessionConfigCollector;
import app.plugin2.StillCaptureUseCase;

import android.util.Size;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * A camera's attached use cases and the session config its capture session runs with. Attach
 * state changes run on the executor.
 */
public final class CameraImpl {
    public final String cameraId;
    public final Executor executor;
    // Streams beside a still capture, which does not stream repeatingly, so that metering runs.
    public final MeteringRepeating meteringRepeating;
    // The session config of each attached use case, by use case id.
    public final Map<String, SessionConfig> attached = new LinkedHashMap<>();
    // The ids of the use cases whose stream was restarted, oldest first.
    public final List<String> resets = new ArrayList<>();
    // All attached session configs joined: what the capture session runs with.
    public SessionConfig sessionConfig;

    public CameraImpl(String cameraId, Executor executor) {
        this.cameraId = cameraId;
        this.executor = executor;
        // Metering uses a fixed 640x480 stream; its task is given this camera and kind 4.
        this.meteringRepeating = new MeteringRepeating(new MeteringConfig(new Size(640, 480)), new CameraTask(this, 4));
    }

    public static String useCaseId(Object useCase) {
        // The id is the simple class name plus the hash code, so a class named A hashing to 42
        // gives "A42"; two objects of one class with equal hash codes share an id.
        return useCase.getClass().getSimpleName() + useCase.hashCode();
    }

    public void attach(Object useCase, SessionConfig config) {
        executor.execute(new UseCaseUpdateTask(this, useCaseId(useCase), config, null, null, null, 2));
        // A still capture pulls the metering use case in too, posted after the still capture's own
        // task.
        if (useCase instanceof StillCaptureUseCase) {
            attach(meteringRepeating, meteringRepeating.sessionConfig);
        }
    }

    public void onUseCaseReset(BoundUseCase useCase) {
        // Kind 0 carries the use case's current config and stream spec as well as its session
        // config.
        executor.execute(new UseCaseUpdateTask(this, useCaseId(useCase), useCase.sessionConfig, useCase.currentConfig, useCase.attachedStreamSpec, null, 0));
    }

    void updateSessionConfig() {
        // Rebuilt from scratch from every attached config, in attach order because the map is
        // linked.
        SessionConfigCollector collector = new SessionConfigCollector();
        for (SessionConfig config : attached.values()) {
            collector.add(config);
        }
        sessionConfig = collector.build();
    }
}
