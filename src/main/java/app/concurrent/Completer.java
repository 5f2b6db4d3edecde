/*
 * Wraps a SettableFuture that callers can hand out; set and setException complete it normally or
 * with an error.
 */
package app.concurrent;

/**
 * Completes its future once: the first set or setException wins, later ones are ignored.
 */
public class Completer {
    public final SettableFuture future = new SettableFuture();

    public void set(Object value) {
        future.complete(value);
    }

    public void setException(Throwable throwable) {
        future.completeExceptionally(throwable);
    }
}
