/*
 * Bundles what a capture's results need: the executor they run on, the request, the attempts left
 * and the output options. Every field except retriesLeft is final, so only the attempt count can
 * change after construction.
 */
package capture;

import app.plugin2.CaptureOutputOptions;
import app.plugin2.FetchRequest;

import java.util.concurrent.Executor;

/**
 * Takes a capture's results on its executor. Its request holds the camera parameters, the
 * result to complete and the capture output; retriesLeft counts the attempts still allowed, and
 * the options name the file the picture is saved to.
 */
public final class CaptureHandler {
    public final Executor executor;
    public final FetchRequest request;
    public int retriesLeft;
    public final CaptureOutputOptions options;

    public CaptureHandler(Executor executor, FetchRequest request, int retriesLeft, CaptureOutputOptions options) {
        this.executor = executor;
        this.request = request;
        this.retriesLeft = retriesLeft;
        this.options = options;
    }
}
