package core;

import androidx.lifecycle.E_2;

/**
 * Kind 1 passes each value it observes on to its subscriber.
 */
public final class ForwardingObserver implements ValueObserver {
    private final E_2 subscriber;

    public ForwardingObserver(E_2 subscriber, int kind) {
        this.subscriber = subscriber;
    }

    @Override
    public void onChanged(Object value) {
        subscriber.onChanged(value);
    }
}
