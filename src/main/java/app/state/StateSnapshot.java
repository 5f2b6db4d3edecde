/*
 * Wraps a single value, set once at construction; nothing checks it for null.
 */
package app.state;

/**
 * One observed state value.
 */
public final class StateSnapshot {
    public final Object value;

    public StateSnapshot(Object value) {
        this.value = value;
    }
}
