package app.pipeline;

import app.concurrent.Completer;
import app.futures.CaptureFuture;

import tasks.Listener;

/**
 * A request the issuer has issued: its capture by the camera, the capture's result, and its
 * completion.
 */
public final class InFlightRequest {
    public final Object request;
    public final RequestIssuer retryControl;
    public final CaptureFuture captureFuture = new CaptureFuture();
    public final Completer captureResult = new Completer();
    // A failure is reported on the capture's result.
    public final Listener failureCallback = captureResult::setException;
    public final Completer completionCompleter = new Completer();
    public boolean aborted;

    public InFlightRequest(Object request, RequestIssuer retryControl) {
        this.request = request;
        this.retryControl = retryControl;
    }
}
