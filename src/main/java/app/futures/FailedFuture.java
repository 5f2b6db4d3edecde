/*
 * The constructor hands ImmediateFuture a null value together with the cause and keeps nothing
 * else.
 */
package app.futures;

import app.future.PendingResult;

import futures.ImmediateFuture;

/**
 * A future failed from the start; its listeners run as soon as they are added. The kind only
 * labels where it was made.
 */
public final class FailedFuture extends ImmediateFuture implements PendingResult {
    public FailedFuture(Throwable cause, int kind) {
        super(null, cause);
    }
}
