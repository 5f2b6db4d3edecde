/*
 * Pairs a processor with an enabled flag, both fixed when the task is built.
 */
package app.surface;

public final class SurfaceProcessorTask {
    public final SurfaceProcessor processor;
    public final boolean enabled;

    public SurfaceProcessorTask(SurfaceProcessor processor, boolean enabled) {
        this.processor = processor;
        this.enabled = enabled;
    }
}
