/*
 * Stores the given surface list itself, not a copy, together with one error listener; both fields
 * are fixed at construction.
 */
package app.camera;

import android.view.Surface;

import java.util.List;

/**
 * What a capture session runs with: the surfaces it streams to, and who is told when it fails.
 */
public final class SessionConfig {
    public final List<Surface> surfaces;
    public final SessionErrorListener errorListener;

    public SessionConfig(List<Surface> surfaces, SessionErrorListener errorListener) {
        this.surfaces = surfaces;
        this.errorListener = errorListener;
    }
}
