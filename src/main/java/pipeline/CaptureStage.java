package pipeline;

import app.plugin2.ImageProxy;

import capture.CaptureHandler;
import capture.CaptureTask;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Serves capture requests one at a time: the image that arrives completes the current request;
 * requests to retry wait in the queue.
 */
public final class CaptureStage {
    public volatile CaptureTask currentRequest;
    public final Queue<CaptureHandler> retries = new ArrayDeque<>();

    /**
     * An image with no unfinished request to take it is closed.
     */
    public void deliverImage(ImageProxy image) {
        CaptureTask current = currentRequest;
        if (current == null || current.tracker.isDone) {
            image.close();
            return;
        }
        current.tracker.finish();
        current.tracker.resultCompleter.set(image);
    }

    public synchronized void submit(CaptureHandler request) {
        retries.add(request);
    }
}
