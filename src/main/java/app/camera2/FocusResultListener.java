package app.camera2;

/**
 * Registered with the camera control for one focus-and-metering request: results from the session
 * update sessionUpdateId on tell that request whether focus settled.
 */
public final class FocusResultListener {
    public final MeteringController controller;
    public final boolean autoFocusSupported;
    public final long sessionUpdateId;

    public FocusResultListener(MeteringController controller, boolean autoFocusSupported, long sessionUpdateId) {
        this.controller = controller;
        this.autoFocusSupported = autoFocusSupported;
        this.sessionUpdateId = sessionUpdateId;
    }
}
