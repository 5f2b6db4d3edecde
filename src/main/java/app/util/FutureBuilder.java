/*
 * Builds a completer and hands it to a resolver, turning any exception the resolver throws into a
 * failed completer.
 */
package app.util;

import concurrent.Completer;
import concurrent.CompleterResolver;

public final class FutureBuilder {
    private FutureBuilder() {
    }

    /**
     * A new completer, handed to the resolver to complete its future; a resolver that throws fails
     * it.
     */
    public static Completer build(CompleterResolver resolver) {
        Completer completer = new Completer();
        try {
            // The resolver's return value is discarded. Only Exception subclasses are caught, so
            // an Error propagates to the caller.
            resolver.completeFuture(completer);
        } catch (Exception e) {
            completer.setException(e);
        }
        return completer;
    }
}
