/*
 * Settles a focus-and-metering request from the capture results it sees. Each result first passes
 * a staleness check against sessionUpdateId. Then any AF state it reports is stored in the
 * controller, and the request is settled from the stored state. Settling sets the controller's
 * completer once, drops it, and cancels the request's timeout so that the timer cannot settle the
 * request again.
 */
package app.camera2;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

/**
 * The capture-result listener of one focus-and-metering request, kept by the camera control until
 * a later request replaces it: the session update its results must reflect, and whether the
 * camera can auto-focus.
 */
public final class FocusResultListener {
    public final MeteringController controller;
    public final boolean autoFocusSupported;
    /**
     * A result whose request tag is a Long below this value comes from an earlier session update
     * and is skipped; a result with any other tag, or none, is handled.
     */
    public final long sessionUpdateId;

    public FocusResultListener(MeteringController controller, boolean autoFocusSupported, long sessionUpdateId) {
        this.controller = controller;
        this.autoFocusSupported = autoFocusSupported;
        this.sessionUpdateId = sessionUpdateId;
    }

    /**
     * A result of an earlier session update is skipped. The request settles, as its timeout would
     * but true when focus locked, once AF has locked or failed to, or at once when the camera
     * can't auto-focus or focus already counts as completed.
     */
    public void onCaptureResult(TotalCaptureResult result) {
        Object tag = result.getRequest().getTag();
        if (tag instanceof Long && (Long) tag < sessionUpdateId) {
            return;
        }
        Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
        // Outside AF auto mode, or when the result reports no AF state, the last stored state
        // stays in use.
        if (controller.isInAfAutoMode && afState != null) {
            controller.afState = afState;
        }
        boolean locked = controller.afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED;
        // Example: ACTIVE_SCAN with AF supported and focus not completed returns here and waits
        // for a later result; the same state with AF unsupported settles the request with false.
        if (!locked && controller.afState != CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED && autoFocusSupported && !controller.focusCompleted) {
            return;
        }
        if (controller.completer != null) {
            controller.completer.set(locked);
            controller.completer = null;
        }
        if (controller.timeoutHandle != null) {
            controller.timeoutHandle.cancel(true);
            controller.timeoutHandle = null;
        }
    }
}
