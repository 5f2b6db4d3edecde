/*
 * Holds the one handler, fixed at construction, that is told of results or an error.
 */
package app.camera;

import app.camera.wrap.CompositeHandler;

/**
 * A listener waiting for a list of results, or for the error that ended them.
 */
public final class ListenerEntry {
    public final CompositeHandler listener;

    public ListenerEntry(CompositeHandler listener) {
        this.listener = listener;
    }
}
