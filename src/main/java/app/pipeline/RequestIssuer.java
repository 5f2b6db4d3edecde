/*
 * offer queues a request and tries to issue it. issueNextRequest does nothing while paused, while
 * a request is active or while the queue is empty; otherwise it wraps the head in an
 * InFlightRequest, records it, publishes a CaptureTask to the stage and chains the request's
 * completion to the next issue. Every method checks that it runs on the main thread, and the
 * fields are used without locks.
 */
package app.pipeline;

import app.common.ThreadChecker;

import android.os.Handler;
import android.os.Looper;

import capture.CaptureHandler;
import capture.CaptureTask;

import pipeline.CaptureStage;

import java.util.ArrayDeque;

/**
 * Issues still-capture requests one at a time, in order, on the main thread; the one issued is
 * the stage's current request. While paused, or while a request is in flight, the others wait in
 * the queue.
 */
public final class RequestIssuer {
    /**
     * Setting it back to false does not issue anything by itself; issueNextRequest must be called
     * afterwards.
     */
    public boolean paused;
    /**
     * Non-null from issue until the request's completion future finishes; while set, it blocks
     * further issuing.
     */
    public InFlightRequest activeRequest;
    private final ArrayDeque<CaptureHandler> queue = new ArrayDeque<>();
    private final CaptureStage stage;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Incremented for every issued request, so ids 0, 1, 2 follow issue order, and a retried
     * request gets a new id.
     */
    private int nextRequestId;

    public RequestIssuer(CaptureStage stage) {
        this.stage = stage;
    }

    public void offer(CaptureHandler request) {
        ThreadChecker.checkMainThread();
        queue.addLast(request);
        issueNextRequest();
    }

    // A request handed back goes first.
    public void retry(CaptureHandler request) {
        ThreadChecker.checkMainThread();
        // Does not issue: the retried request waits until the active one completes, and then it
        // goes first.
        queue.addFirst(request);
    }

    public void issueNextRequest() {
        ThreadChecker.checkMainThread();
        // For example, with two queued requests and one active, this returns, and the completion
        // of the active one calls back here.
        if (paused || activeRequest != null || queue.isEmpty()) {
            return;
        }
        InFlightRequest inFlight = new InFlightRequest(queue.poll(), this);
        activeRequest = inFlight;
        // The stage's current request is replaced on each issue.
        stage.currentRequest = new CaptureTask(nextRequestId++, inFlight);
        // The request completes once its result is in, in a later turn of the main thread, so
        // that a failed request handed back for retry is queued first.
        inFlight.captureResult.future.whenCompleteAsync((result, failure) -> inFlight.completionCompleter.set(null), mainHandler::post);
        // Once the request completes, aborted or not, the next one is issued.
        inFlight.completionCompleter.future.thenRun(() -> {
            // This runs on the main thread, since completionCompleter is only completed from the
            // posted callback, so clearing the field and issuing again stay on the thread that
            // owns them.
            activeRequest = null;
            issueNextRequest();
        });
    }
}
