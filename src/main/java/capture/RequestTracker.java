package capture;

import app.concurrent.Completer;

import pipeline.CaptureStage;

/**
 * Follows one attempt at a capture request: its result completer, and the stage a retry of the
 * request is resubmitted to. Once finished, the attempt takes no further outcome.
 */
public final class RequestTracker {
    public final CaptureHandler request;
    public final Completer resultCompleter;
    public final CaptureStage retryCompleter;
    public boolean isDone;

    public RequestTracker(CaptureHandler request, Completer resultCompleter, CaptureStage retryCompleter) {
        this.request = request;
        this.resultCompleter = resultCompleter;
        this.retryCompleter = retryCompleter;
    }

    public void finish() {
        isDone = true;
    }
}
