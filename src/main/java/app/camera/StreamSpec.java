/*
 * Holds the stream's resolution as an android.util.Size, fixed at construction.
 */
package app.camera;

import android.util.Size;

/**
 * The stream a camera gives a use case: its resolution.
 */
public final class StreamSpec {
    public final Size resolution;

    public StreamSpec(Size resolution) {
        this.resolution = resolution;
    }
}
