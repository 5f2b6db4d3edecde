/*
 * Carries an Item whose value is not yet known, fixed at construction.
 */
package adapter;

import camera.Item;

/**
 * Wraps a leaf whose value is not known yet.
 */
public final class Unresolved {
    public final Item item;

    public Unresolved(Item item) {
        this.item = item;
    }
}
