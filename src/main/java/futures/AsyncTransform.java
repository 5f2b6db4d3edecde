/*
 * Maps an input to a future that completes with its result later.
 */
package futures;

import listenable.PendingFuture;

/**
 * Turns an input into a future of its result.
 */
public interface AsyncTransform {
    PendingFuture apply(Object input);
}
