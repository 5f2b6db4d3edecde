/*
 * persist and runCriticalSection both synchronize on this store, so a critical section never
 * interleaves with a persist. Events gather in lists keyed by TransportContext; each list is
 * created on first use and appended to in call order.
 */
package app.persistence;

import app.event.EventInternal;
import app.event.TransportContext;
import app.sync.SynchronizationGuard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps events until they are sent, per transport context; it is also the guard its writes run
 * under.
 */
public final class EventStore implements SynchronizationGuard {
    /**
     * A plain HashMap reachable from outside; readers must hold this store's monitor to see a
     * consistent map.
     */
    public final Map<TransportContext, List<EventInternal>> events = new HashMap<>();

    @Override
    public synchronized Object runCriticalSection(CriticalSection section) {
        return section.execute();
    }

    public synchronized void persist(TransportContext context, EventInternal event) {
        // Makes an empty list the first time a context is seen, then appends; duplicate events are
        // kept.
        events.computeIfAbsent(context, key -> new ArrayList<>()).add(event);
    }
}
