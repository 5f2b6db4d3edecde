package storage;

import async.Resumption;

import functions.Transform;

/**
 * Hands a store's transform on to the transform it wraps.
 */
public final class TransformAdapter implements Transform {
    public final Transform transform;
    public final Resumption resumption;

    public TransformAdapter(Transform transform, Resumption resumption) {
        this.transform = transform;
        this.resumption = resumption;
    }

    @Override
    public Object apply(Object value) {
        return transform.apply(value);
    }
}
