/*
 * Tracks one capture request: a fresh capture future, the handler for its results, an abort flag
 * and a guard that lets the request be marked completed only once.
 */
package capture;

import app.futures.CaptureFuture;

import preconditions.StateChecks;

/**
 * The state of one capture request: its capture future completes once the camera delivers the
 * image, and the request completes once; an aborted request hands nothing on.
 */
public class CaptureState {
    public final CaptureFuture captureFuture = new CaptureFuture();
    public final CaptureHandler handler;
    public boolean aborted;
    private boolean completed;

    public CaptureState(CaptureHandler handler) {
        this.handler = handler;
    }

    public void markCompleted() {
        // A second call fails this check before the flag is touched, so completed goes from false
        // to true at most once.
        StateChecks.checkState("The callback can only complete once.", !completed);
        completed = true;
    }
}
