/*
 * Contract for a store that exposes its data flow and replaces its data through a transform
 * returning the new value.
 */
package store;

import async.Resumption;

import flows.DataFlow;

import functions.Transform;

/**
 * A store of data: its data flow, and the change of its data by a transform, which returns the
 * new data.
 */
public interface ContentReceiver {
    DataFlow getData();

    Object transferContent(Transform transform, Resumption resumption);
}
