/*
 * Queues player events until a sink is set, then flushes them in arrival order. Both methods hold
 * the object's lock, so a flush and a new event cannot interleave.
 */
package playback;

import app.plugin.EventSinkWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's event stream. Events sent while no sink is set wait, in order, for the next one;
 * onSinkChanged() hands them to it.
 */
public final class Stream {
    public volatile EventSinkWrapper sink;
    private final List<Object> waiting = new ArrayList<>();

    public Stream(int kind) {
    }

    public synchronized void success(Object event) {
        waiting.add(event);
        onSinkChanged();
    }

    public synchronized void onSinkChanged() {
        EventSinkWrapper current = sink;
        if (current == null) {
            return;
        }
        for (Object event : waiting) {
            current.success(event);
        }
        // The queue is cleared only after a flush, so events stay queued while sink is null.
        waiting.clear();
    }
}
