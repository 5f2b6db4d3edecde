/*
 * Has one reason: a surface the session used needs a reset.
 */
package app.camera;

/**
 * Why a capture session failed.
 */
public enum SessionError {
    SURFACE_NEEDS_RESET
}
