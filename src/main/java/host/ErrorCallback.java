/*
 * A callback that takes an error message as a string.
 */
package host;

/**
 * Receives the message of an error reported back to the host.
 */
public interface ErrorCallback {
    void onError(String message);
}
