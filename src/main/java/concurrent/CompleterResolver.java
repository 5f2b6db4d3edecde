/*
 * A callback run when a future is created. Its method may throw any checked exception.
 */
package concurrent;

/**
 * Given the completer of a new future, arranges for it to be completed; what it returns only
 * labels the future.
 */
public interface CompleterResolver {
    Object completeFuture(Completer completer) throws Exception;
}
