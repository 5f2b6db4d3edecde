/*
 * A bound use case whose session has exactly one output: the recorder's surface, fixed at
 * construction.
 */
package app.video;

import app.camera.BoundUseCase;
import app.camera.SessionConfig;
import app.plugin2.UseCaseAction;

import android.view.Surface;

import java.util.Collections;

/**
 * Streams the camera to the recorder's input surface.
 */
public final class RecorderUseCase extends BoundUseCase {
    private final Surface recorderSurface;

    public RecorderUseCase(Surface recorderSurface) {
        this.recorderSurface = recorderSurface;
    }

    @Override
    protected void startSession() {
        // A fresh config is built on each call, wrapping only the recorder surface.
        updateSessionConfig(Collections.singletonList(new SessionConfig(Collections.singletonList(recorderSurface), new UseCaseAction(this, 3))));
    }

    /**
     * A new session config, then the camera told to restart the stream with it; nothing without a
     * camera.
     */
    public void restartSession() {
        // Without a camera there is no stream to reset, so the config is not updated either.
        if (getCamera() == null) {
            return;
        }
        startSession();
        // This runs after startSession so that the reset picks up the config just set.
        notifyReset();
    }
}
