/*
 * Groups a session's changeable format and capture config with a listener set and an event
 * dispatcher, both created once per state.
 */
package player;

import analytics.EventDispatcher;

import media.CaptureConfig;
import media.Format;

/**
 * A player session's state: the current format and capture config, its listeners and the
 * dispatcher of its analytics events.
 */
public final class SessionState {
    public final ListenerSet listeners = new ListenerSet();
    public final EventDispatcher eventDispatcher = new EventDispatcher();
    public Format currentFormat;
    public CaptureConfig captureConfig;
}
