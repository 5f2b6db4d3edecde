/*
 * Builds the session config of a small stream backed by a texture: a new SurfaceTexture sized to
 * the config's resolution, one Surface on that texture, and a UseCaseAction for this stream. The
 * constructor builds the first config. sessionConfig is not final, and buildSessionConfig can be
 * called again to get a fresh config.
 */
package app.camera2;

import app.camera.SessionConfig;
import app.plugin2.UseCaseAction;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.Collections;

/**
 * A small stream to a texture that keeps the camera's metering running. Its attach listener, when
 * set, is the camera it belongs to.
 */
public final class MeteringRepeating {
    public final MeteringConfig config;
    public final CameraTask attachListener;
    public SessionConfig sessionConfig;

    public MeteringRepeating(MeteringConfig config, CameraTask attachListener) {
        this.config = config;
        this.attachListener = attachListener;
        this.sessionConfig = buildSessionConfig();
    }

    // A new texture and surface each time: the old surface may be the one that failed.
    public SessionConfig buildSessionConfig() {
        SurfaceTexture texture = new SurfaceTexture(0);
        texture.setDefaultBufferSize(config.resolution.getWidth(), config.resolution.getHeight());
        return new SessionConfig(Collections.singletonList(new Surface(texture)), new UseCaseAction(this, 4));
    }
}
