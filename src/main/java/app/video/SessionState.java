package app.video;

/**
 * The states of a VideoEncoderSession. INITIALIZING and READY are bound to a surface request.
 */
public enum SessionState {
    NOT_INITIALIZED,
    INITIALIZING,
    PENDING_RELEASE,
    READY,
    RELEASED
}
