/*
 * Holds one leaf's known value, set once at construction; the value may be null.
 */
package adapter;

import camera.Item;

/**
 * A leaf whose value is known.
 */
public final class Resolved implements Item {
    public final Object value;

    public Resolved(Object value) {
        this.value = value;
    }
}
