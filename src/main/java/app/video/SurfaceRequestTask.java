package app.video;

/**
 * Serves the surface requests of a recorder's video output.
 */
public final class SurfaceRequestTask {
    public final VideoRecorder recorder;

    public SurfaceRequestTask(VideoRecorder recorder) {
        this.recorder = recorder;
    }
}
