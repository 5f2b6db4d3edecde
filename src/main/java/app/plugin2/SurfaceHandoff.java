/*
 * A SurfaceRequest for the given resolution, adding nothing of its own.
 */
package app.plugin2;

import android.util.Size;

public class SurfaceHandoff extends SurfaceRequest {
    public SurfaceHandoff(Size resolution) {
        super(resolution);
    }
}
