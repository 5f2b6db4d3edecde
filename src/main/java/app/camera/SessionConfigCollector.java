/*
 * Gathers the surfaces and error listeners of each added config, then builds one joined config
 * from them.
 */
package app.camera;

import app.plugin2.UseCaseAction;

import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins session configs into one: all their surfaces, and an error listener that tells each of
 * theirs.
 */
public final class SessionConfigCollector {
    public final ArrayList<SessionErrorListener> errorListeners = new ArrayList<>();
    private final List<Surface> surfaces = new ArrayList<>();

    public void add(SessionConfig sessionConfig) {
        // Surfaces keep the order in which their configs were added.
        surfaces.addAll(sessionConfig.surfaces);
        errorListeners.add(sessionConfig.errorListener);
    }

    public SessionConfig build() {
        // The surface list is copied, so adds after build do not change the built config; the
        // error listener is given this collector and kind 2.
        return new SessionConfig(new ArrayList<>(surfaces), new UseCaseAction(this, 2));
    }
}
