/*
 * Keeps one value in a DataFlow and replaces it by applying a transform to the current value.
 */
package store;

import async.Resumption;

import flows.DataFlow;

import functions.Transform;

/**
 * A store of one value kept in memory. Changes are made one at a time and complete at once, so
 * there is never anything to resume.
 */
public final class ValueStore implements ContentReceiver {
    private final DataFlow data;

    public ValueStore(Object value) {
        this.data = new DataFlow(value);
    }

    @Override
    public DataFlow getData() {
        return data;
    }

    @Override
    public synchronized Object transferContent(Transform transform, Resumption resumption) {
        // Because the method is synchronized, concurrent transforms run one after another and each
        // sees the previous result; adding 1 twice to 0 yields 2.
        data.value = transform.apply(data.value);
        return data.value;
    }
}
