/*
 * Runs one timer of a focus-and-metering request against the controller's shared state. Each run
 * compares its counter with the controller's current timeoutCounter before it touches anything. A
 * current timer may then reset the controller's regions, and it settles and drops the shared
 * completer.
 */
package app.camera2;

import app.plugin2.CameraOperationException;

/**
 * A timer of one focus-and-metering request, counter being that request's number. Kind 0 is the
 * timeout: the request ends unsuccessful (false). Kind 1 is the auto-cancel: the regions are
 * cleared, AF cancelled and the request failed. A timer of a request since replaced does nothing.
 */
public final class FocusTimeoutTask implements Runnable {
    private final MeteringController controller;
    private final long counter;
    private final int kind;

    public FocusTimeoutTask(MeteringController controller, long counter, int kind) {
        this.controller = controller;
        this.counter = counter;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (controller.timeoutCounter != counter) {
            return;
        }
        if (kind == 1) {
            controller.afRectangles = MeteringController.EMPTY_RECTANGLES;
            controller.aeRectangles = MeteringController.EMPTY_RECTANGLES;
            controller.awbRectangles = MeteringController.EMPTY_RECTANGLES;
            controller.triggerAf(false);
            // The cleared regions and the cancel trigger are set first, so that the session update
            // after them can carry them.
            controller.cameraControl.updateSessionConfig();
        }
        if (controller.completer != null) {
            if (kind == 1) {
                controller.completer.setException(new CameraOperationException("Cancelled by cancelFocusAndMetering()", 0));
            } else {
                controller.completer.set(Boolean.FALSE);
            }
            // Dropping the completer stops a later focus result, or the other timer, from settling
            // the request a second time.
            controller.completer = null;
        }
    }
}
