/*
 * Maps a store's current value to its next one.
 */
package functions;

/**
 * Makes a new value of a store's data from the current one.
 */
public interface Transform {
    Object apply(Object value);
}
