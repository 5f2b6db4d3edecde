/*
 * Creates a future by giving a fresh Completer to a resolver callback and returning that
 * completer's future. The resolver may complete the future at once or keep the completer and
 * finish it later; an exception thrown during the callback is recorded as the future's failure.
 */
package util;

import concurrent.Completer;
import concurrent.CompleterResolver;

import listenable.PendingFuture;

public final class FutureHelper {
    private FutureHelper() {
    }

    /**
     * A new future, handed to the resolver through its completer; a resolver that throws fails it.
     */
    public static PendingFuture futureOf(CompleterResolver resolver) {
        Completer completer = new Completer();
        try {
            resolver.completeFuture(completer);
        } catch (Exception e) {
            completer.setException(e);
        }
        return completer.future;
    }
}
