/*
 * Has one callback, passed the newest snapshot of the observed state.
 */
package app.camera;

import app.state.StateSnapshot;

/**
 * Observes a state and is sent each new snapshot of it.
 */
public interface StateObserver {
    void onStateChanged(StateSnapshot snapshot);
}
