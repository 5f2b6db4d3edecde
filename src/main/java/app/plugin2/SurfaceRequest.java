/*
 * Two completers carry the handoff. provideSurface completes surfaceCompleter and hooks
 * resultListener to releaseCompleter, so the listener runs on the executor only after the release
 * side completes. isServiced reads only the first completer.
 */
package app.plugin2;

import android.util.Range;
import android.util.Size;
import android.view.Surface;

import app.concurrent.Completer;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * A camera's request for a surface to draw into. The consumer sets releaseCompleter once the
 * surface it gave may be released; invalidate() marks the request as one that can no longer be
 * served, so the camera must ask again.
 */
public class SurfaceRequest {
    public final Completer releaseCompleter = new Completer();
    /**
     * Volatile, so an invalidate call on one thread is seen on others.
     */
    public volatile boolean invalidated;
    public final Size resolution;
    // Completed with the surface the consumer provides.
    public final Completer surfaceCompleter = new Completer();
    // The camera asking and the frame rates it draws at, set before the request is handed on.
    public CameraRef camera;
    public Range<Integer> frameRateRange;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    // True once a surface has been provided.
    public boolean isServiced() {
        return surfaceCompleter.future.isDone();
    }

    public void invalidate() {
        invalidated = true;
    }

    /**
     * Gives the camera the surface; once the surface may be released, the result listener is told
     * on the executor.
     */
    public void provideSurface(Surface surface, Executor executor, Consumer<Object> resultListener) {
        surfaceCompleter.set(surface);
        // The listener gets the surface itself, not the release future's value.
        releaseCompleter.future.addListener(() -> resultListener.accept(surface), executor);
    }
}
