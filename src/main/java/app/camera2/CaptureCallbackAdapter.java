/*
 * Relays capture results, partial results and failures from a capture session to the wrapped
 * callback by queuing each one on the executor, so the session's callback returns as soon as the
 * task is queued. Each relayed call becomes a CallbackTask that carries the adapter, the session,
 * the request, the payload and a kind number that differs for each callback. Callbacks not
 * overridden here fall to the base CaptureCallback and are not relayed.
 */
package app.camera2;

import app.plugin2.CallbackTask;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import java.util.concurrent.Executor;

/**
 * Hands a capture session's callbacks to the wrapped callback on the executor.
 */
public final class CaptureCallbackAdapter extends CameraCaptureSession.CaptureCallback {
    public final CameraCaptureSession.CaptureCallback callback;
    private final Executor executor;

    public CaptureCallbackAdapter(CameraCaptureSession.CaptureCallback callback, Executor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        executor.execute(new CallbackTask(this, session, request, result, 8));
    }

    @Override
    public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
        executor.execute(new CallbackTask(this, session, request, partialResult, 9));
    }

    @Override
    public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
        executor.execute(new CallbackTask(this, session, request, failure, 10));
    }
}
