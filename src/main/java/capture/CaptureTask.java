/*
 * One runnable type serves two roles, chosen by the constructor: a request record (id plus
 * tracker) or a result hand-off (handler, result, kind). Fields that a role does not use hold
 * defaults, so code reading them must know which role it has.
 */
package capture;

import app.pipeline.InFlightRequest;
import app.plugin2.ImageProxy;

/**
 * Either a capture request, known by its id and followed by its tracker, or, built with a kind,
 * the hand-off of one capture result to a handler on the handler's executor. The handler saves
 * pictures to files, so it keeps neither an in-memory image (kind 1), which is closed, nor a
 * postview bitmap (kind 2).
 */
public final class CaptureTask implements Runnable {
    public final CaptureHandler handler;
    public final Object result;
    public final int kind;
    public final int requestId;
    public final InFlightRequest tracker;

    public CaptureTask(CaptureHandler handler, Object result, int kind) {
        this.handler = handler;
        this.result = result;
        this.kind = kind;
        // Result tasks carry no request: requestId is 0 and tracker is null.
        this.requestId = 0;
        this.tracker = null;
    }

    public CaptureTask(int requestId, InFlightRequest tracker) {
        this.handler = null;
        this.result = null;
        // Request tasks get kind 0, so running one does nothing.
        this.kind = 0;
        this.requestId = requestId;
        this.tracker = tracker;
    }

    @Override
    public void run() {
        // Only kind 1 acts, and its result must be an ImageProxy or the cast throws; kind 2 and
        // every other kind run as a no-op.
        if (kind == 1) {
            ((ImageProxy) result).close();
        }
    }
}
