package app.pipeline;

import app.common.ThreadChecker;

import java.util.ArrayDeque;

/**
 * Issues still-capture requests one at a time, in order, on the main thread. While paused, or
 * while a request is in flight, the others wait in the queue.
 */
public final class RequestIssuer {
    public boolean paused;
    public InFlightRequest activeRequest;
    private final ArrayDeque<Object> queue = new ArrayDeque<>();

    public void offer(Object request) {
        ThreadChecker.checkMainThread();
        queue.addLast(request);
        issueNextRequest();
    }

    // A request handed back goes first.
    public void retry(Object request) {
        ThreadChecker.checkMainThread();
        queue.addFirst(request);
    }

    public void issueNextRequest() {
        ThreadChecker.checkMainThread();
        if (paused || activeRequest != null || queue.isEmpty()) {
            return;
        }
        InFlightRequest inFlight = new InFlightRequest(queue.poll(), this);
        activeRequest = inFlight;
        // Once the request completes, aborted or not, the next one is issued.
        inFlight.completionCompleter.future.thenRun(() -> {
            activeRequest = null;
            issueNextRequest();
        });
    }
}
