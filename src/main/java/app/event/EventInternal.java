/*
 * Pairs an event name with its string metadata map; the constructor stores both references as
 * given, without copying.
 */
package app.event;

import java.util.Map;

/**
 * An event waiting to be sent, with the metadata it carries.
 */
public final class EventInternal {
    public final String name;
    public final Map<String, String> metadata;

    public EventInternal(String name, Map<String, String> metadata) {
        this.name = name;
        this.metadata = metadata;
    }
}
