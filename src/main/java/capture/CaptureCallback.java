/*
 * Wraps the state of one capture request, fixed at construction.
 */
package capture;

/**
 * The camera's callback for one capture request; it runs on the main thread.
 */
public final class CaptureCallback {
    public final CaptureState state;

    public CaptureCallback(CaptureState state) {
        this.state = state;
    }
}
