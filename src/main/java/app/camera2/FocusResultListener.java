package app.camera2;

/**
 * The capture-result listener of one focus-and-metering request, kept by the camera control until
 * a later request replaces it: the session update its results must reflect, and whether the
 * camera can auto-focus.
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
