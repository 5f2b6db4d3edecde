/*
 * pending starts null and appliedState at -1 until the first applyState call. Both states are
 * volatile, so writes on one thread are seen on others.
 */
package app.plugin2;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A state that waits in pending until it is applied or dropped. applyState() puts the current
 * state in force again, as appliedState.
 */
public class PendingRequest {
    public final AtomicReference<Integer> pending = new AtomicReference<>();
    public volatile int state;
    public volatile int appliedState = -1;

    public int getState() {
        return state;
    }

    public void applyState() {
        appliedState = state;
    }
}
