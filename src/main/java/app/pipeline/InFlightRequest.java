/*
 * RequestIssuer.issueNextRequest builds one for each request it issues. captureResult's future
 * completes first; then, on the main thread, completionCompleter completes, which lets the issuer
 * clear its active request and issue the next. retryControl points back at that issuer.
 */
package app.pipeline;

import app.concurrent.Completer;

import capture.CaptureHandler;
import capture.CaptureState;

import tasks.Listener;

/**
 * A request the issuer has issued: besides its capture, the capture's result and its completion.
 * Once finished, it takes no further outcome; a retry is issued as a new one.
 */
public final class InFlightRequest extends CaptureState {
    public final RequestIssuer retryControl;
    public final Completer captureResult = new Completer();
    // A failure is reported on the capture's result.
    public final Listener failureCallback = captureResult::setException;
    public final Completer completionCompleter = new Completer();
    /**
     * finish sets it to true, and nothing shown here clears it again.
     */
    public boolean isDone;

    public InFlightRequest(CaptureHandler handler, RequestIssuer retryControl) {
        super(handler);
        this.retryControl = retryControl;
    }

    public void finish() {
        isDone = true;
    }
}
