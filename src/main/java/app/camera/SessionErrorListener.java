/*
 * Is passed the failed config and the reason the session failed.
 */
package app.camera;

/**
 * Told when the capture session running a session config fails.
 */
public interface SessionErrorListener {
    void onError(SessionConfig sessionConfig, SessionError sessionError);
}
