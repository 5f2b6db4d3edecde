/*
 * Holds one Camera2 session state callback, fixed at construction; the wrapper adds no behaviour
 * of its own here.
 */
package app.session;

import android.hardware.camera2.CameraCaptureSession;

/**
 * Passes session state callbacks on to the wrapped callback.
 */
public final class SessionCallbackWrapper {
    public final CameraCaptureSession.StateCallback callback;

    public SessionCallbackWrapper(CameraCaptureSession.StateCallback callback) {
        this.callback = callback;
    }
}
