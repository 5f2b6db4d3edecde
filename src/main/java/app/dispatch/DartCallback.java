/*
 * A single-method interface, so a lambda can implement it.
 */
package app.dispatch;

/**
 * A function the Dart side supplies: it takes one value and returns its result.
 */
public interface DartCallback {
    Object invoke(Object value);
}
