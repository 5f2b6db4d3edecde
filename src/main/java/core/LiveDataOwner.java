/*
 * Owns one ValueHolder created with it; stateData always returns that same instance.
 */
package core;

import livedata.ValueHolder;

/**
 * Camera info that owns the live data of the camera's state.
 */
public class LiveDataOwner {
    private final ValueHolder state = new ValueHolder();

    public ValueHolder stateData() {
        return state;
    }
}
