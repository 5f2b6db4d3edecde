/*
 * Wraps one ImmediateFuture, which is fixed at construction and already done.
 */
package core;

import futures.ImmediateFuture;

/**
 * Holds a done future whose result is handed to a listener.
 */
public final class FutureHolder {
    public final ImmediateFuture future;

    public FutureHolder(ImmediateFuture future) {
        this.future = future;
    }
}
