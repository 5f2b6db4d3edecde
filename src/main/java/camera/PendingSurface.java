/*
 * A SurfaceHandoff for the given resolution that adds no behavior of its own.
 */
package camera;

import android.util.Size;

import app.plugin2.SurfaceHandoff;

public class PendingSurface extends SurfaceHandoff {
    public PendingSurface(Size resolution) {
        super(resolution);
    }
}
