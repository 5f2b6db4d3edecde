package capture;

import app.concurrent.Completer;

import preconditions.StateChecks;

/**
 * The state of one capture request: its capture completer is set once the image is captured,
 * and the request completes once; an aborted request hands nothing on.
 */
public final class CaptureState {
    public final Completer captureCompleter = new Completer();
    public final CaptureHandler handler;
    public boolean aborted;
    private boolean completed;

    public CaptureState(CaptureHandler handler) {
        this.handler = handler;
    }

    public void markCompleted() {
        StateChecks.checkState("The callback can only complete once.", !completed);
        completed = true;
    }
}
