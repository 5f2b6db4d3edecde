/*
 * Forwards each apply call straight to the wrapped transform and returns its result unchanged.
 */
package storage;

import async.Resumption;

import functions.Transform;

/**
 * Hands a store's transform on to the transform it wraps.
 */
public final class TransformAdapter implements Transform {
    /**
     * Fixed at construction; every apply goes to this one transform.
     */
    private final Transform transform;

    // The wrapped transform returns at once, so there is nothing to resume.
    public TransformAdapter(Transform transform, Resumption resumption) {
        this.transform = transform;
    }

    @Override
    public Object apply(Object value) {
        return transform.apply(value);
    }
}
