/*
 * On session start, takes the current preview config's surface texture, sizes its buffers to the
 * attached stream spec, and makes a surface on it the session's single output.
 */
package app.plugin2;

import app.camera.BoundUseCase;
import app.camera.PreviewConfig;
import app.camera.SessionConfig;
import app.camera.StreamSpec;

import android.view.Surface;

import java.util.Collections;

/**
 * Streams the camera to the config's texture.
 */
public final class PreviewUseCase extends BoundUseCase {
    @Override
    protected void startSession() {
        // Needs currentConfig to be a PreviewConfig and attachedStreamSpec to be set; otherwise
        // the cast or a null fails.
        updateConfigAndOutput((PreviewConfig) currentConfig, attachedStreamSpec);
    }

    /**
     * Sizes the texture to the stream spec and streams to a new surface on it.
     */
    public void updateConfigAndOutput(PreviewConfig config, StreamSpec streamSpec) {
        config.surfaceTexture.setDefaultBufferSize(streamSpec.resolution.getWidth(), streamSpec.resolution.getHeight());
        Surface surface = new Surface(config.surfaceTexture);
        updateSessionConfig(Collections.singletonList(new SessionConfig(Collections.singletonList(surface), new UseCaseAction(this, 1))));
    }
}
