/*
 * Turns a resolver into a cancellable FutureResult over the future that util.FutureHelper.futureOf
 * makes for it. The private constructor keeps the class from being instantiated.
 */
package app.common;

import app.concurrent.FutureResult;

import concurrent.CompleterResolver;

/**
 * Futures made from a resolver, which is handed the completer of the new future.
 */
public final class FutureHelper {
    private FutureHelper() {
    }

    public static FutureResult getFuture(CompleterResolver resolver) {
        return new FutureResult(util.FutureHelper.futureOf(resolver), true);
    }
}
