/*
 * When built by EventDispatcher, pairs a SystemClock.elapsedRealtime reading, which keeps counting
 * through deep sleep, with the period then playing.
 */
package analytics;

import source.CameraIdentifier;

/**
 * When an event happened and the media period it belongs to (null when none is playing).
 */
public final class EventRecord {
    public final long realtimeMs;
    public final CameraIdentifier period;

    public EventRecord(long realtimeMs, CameraIdentifier period) {
        this.realtimeMs = realtimeMs;
        this.period = period;
    }
}
