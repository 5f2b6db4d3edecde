/*
 * Delivers a single state snapshot to a single observer when an executor runs it.
 */
package app.audio;

import app.camera.StateObserver;
import app.state.StateSnapshot;

/**
 * Sends one snapshot to one observer on the executor it is posted to. Kind 13, the only kind
 * built, is the state notification.
 */
public final class NotifyTask implements Runnable {
    public final StateObserver observer;
    public final StateSnapshot snapshot;
    public final int kind;

    public NotifyTask(StateObserver observer, StateSnapshot snapshot, int kind) {
        this.observer = observer;
        this.snapshot = snapshot;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Runs on whatever thread the executor uses; the kind field plays no part here.
        observer.onStateChanged(snapshot);
    }
}
