/*
 * Holds the resolution that the metering stream's texture buffers are sized to.
 */
package app.camera2;

import android.util.Size;

/**
 * The config of a camera's metering stream: its resolution.
 */
public final class MeteringConfig {
    public final Size resolution;

    public MeteringConfig(Size resolution) {
        this.resolution = resolution;
    }
}
