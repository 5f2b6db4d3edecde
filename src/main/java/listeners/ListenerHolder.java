/*
 * Volatile, so the thread that sets or clears the output and the thread sending events see the
 * same value.
 */
package listeners;

import messaging.EventOutput;

/**
 * Holds the event output while the Dart side listens; null otherwise.
 */
public final class ListenerHolder {
    public volatile EventOutput eventOutput;
}
