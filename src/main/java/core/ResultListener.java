/*
 * A two-path callback: one method for a value and one for its error.
 */
package core;

/**
 * Gets an observed or computed value, or the error that stood in its place.
 */
public interface ResultListener {
    void onResult(Object value);

    void onError(Throwable error);
}
