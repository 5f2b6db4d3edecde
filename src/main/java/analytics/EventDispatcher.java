/*
 * Stamps events with the current period and the elapsed realtime, stores the latest record for
 * each flag, and then forwards the event to the listener set.
 */
package analytics;

import android.os.SystemClock;
import android.util.SparseArray;

import player.ListenerSet;

import source.CameraIdentifier;

/**
 * Sends analytics events to its listeners, keeping the latest record of each event flag.
 */
public final class EventDispatcher {
    public final PeriodQueue periodQueue = new PeriodQueue();
    public final ListenerSet listeners = new ListenerSet();
    public final SparseArray<EventRecord> records = new SparseArray<>();

    public EventRecord currentEvent() {
        // head must be a CameraIdentifier or null; any other type throws ClassCastException here.
        return eventFor((CameraIdentifier) periodQueue.head);
    }

    public EventRecord eventFor(CameraIdentifier period) {
        return new EventRecord(SystemClock.elapsedRealtime(), period);
    }

    public void dispatch(EventRecord record, int eventFlag, Object event) {
        // Stored before the listeners are sent the event, replacing any earlier record for the
        // same flag.
        records.put(eventFlag, record);
        listeners.sendEvent(eventFlag, event);
    }
}
