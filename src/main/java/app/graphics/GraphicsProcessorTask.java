/*
 * Pairs a SurfaceProcessor with an enabled flag; both are final and set only in the constructor.
 */
package app.graphics;

import app.surface.SurfaceProcessor;

public final class GraphicsProcessorTask {
    public final SurfaceProcessor processor;
    public final boolean enabled;

    public GraphicsProcessorTask(SurfaceProcessor processor, boolean enabled) {
        this.processor = processor;
        this.enabled = enabled;
    }
}
