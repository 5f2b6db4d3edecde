/*
 * EncoderImpl.setState calls publish on every transition; publish records a new StateSnapshot and
 * posts one NotifyTask to each observer's own executor, so observers are told asynchronously and
 * possibly on different threads. Observers are added to or removed from the map directly.
 */
package app.encoder;

import app.audio.NotifyTask;
import app.camera.StateObserver;
import app.state.StateSnapshot;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * The observers of an encoder's state, each with the executor it is told on, and the latest
 * state they were sent.
 */
public final class ObserverRegistry {
    /**
     * A ConcurrentHashMap, so publish can iterate while other threads add or remove observers; an
     * observer added during a publish may or may not receive that state.
     */
    public final Map<StateObserver, Executor> observers = new ConcurrentHashMap<>();
    public volatile StateSnapshot latestState;

    public ObserverRegistry(Object initialState) {
        latestState = new StateSnapshot(initialState);
    }

    // Stores the new state and sends it to every observer on its own executor.
    void publish(Object state) {
        StateSnapshot snapshot = new StateSnapshot(state);
        // latestState is replaced before any notification is posted, so an observer added at this
        // moment can read the same snapshot the others are sent.
        latestState = snapshot;
        for (Map.Entry<StateObserver, Executor> entry : observers.entrySet()) {
            entry.getValue().execute(new NotifyTask(entry.getKey(), snapshot, 13));
        }
    }
}
