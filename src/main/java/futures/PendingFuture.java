/*
 * Re-declares the listenable PendingFuture in this package with no extra methods.
 */
package futures;

public interface PendingFuture extends listenable.PendingFuture {
}
