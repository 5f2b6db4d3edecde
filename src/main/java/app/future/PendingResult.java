/*
 * Adds no members to listenable.PendingFuture; FailedFuture and FutureUtils use this type.
 */
package app.future;

import listenable.PendingFuture;

public interface PendingResult extends PendingFuture {
}
