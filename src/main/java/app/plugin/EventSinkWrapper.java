/*
 * Forwards each event unchanged to target, which must be assigned before the first success call.
 */
package app.plugin;

import messaging.EventOutput;

/**
 * The sink a Stream sends its events to; each goes on to the channel's event output.
 */
public final class EventSinkWrapper {
    public EventOutput target;

    public void success(Object event) {
        target.success(event);
    }
}
