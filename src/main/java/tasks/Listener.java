/*
 * Single-method callback interface, notified through onFailure with the exception that occurred.
 */
package tasks;

public interface Listener {
    void onFailure(Exception exception);
}
