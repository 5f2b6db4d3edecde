/*
 * Has a single callback, deliver, which takes any object as the location.
 */
package analysis;

/**
 * Receives a location, or null when none could be had.
 */
public interface LocationReceiver {
    void deliver(Object location);
}
