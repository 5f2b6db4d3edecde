/*
 * Forwards every observed value unchanged to the wrapped Observer.
 */
package core;

import androidx.lifecycle.Observer;

/**
 * Kind 1 passes each value it observes on to its subscriber.
 */
public final class ForwardingObserver implements ValueObserver {
    private final Observer subscriber;

    public ForwardingObserver(Observer subscriber, int kind) {
        this.subscriber = subscriber;
    }

    @Override
    public void onChanged(Object value) {
        // Runs on whatever thread delivers onChanged; nothing is queued or filtered.
        subscriber.onChanged(value);
    }
}
