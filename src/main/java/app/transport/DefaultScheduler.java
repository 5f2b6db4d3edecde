/*
 * Holds what scheduling needs: the backends, keyed by name, and the guard that event storage runs
 * under. Both are set once at construction.
 */
package app.transport;

import app.backend.TransportBackend;
import app.sync.SynchronizationGuard;

import java.util.Map;
import java.util.logging.Logger;

/**
 * Schedules events: each goes through the backend its context names and is stored under the
 * guard.
 */
public final class DefaultScheduler {
    public static final Logger LOGGER = Logger.getLogger(DefaultScheduler.class.getName());

    /**
     * The map is kept as passed, not copied, so later changes made by its owner are seen here.
     */
    public final Map<String, TransportBackend> backendRegistry;
    public final SynchronizationGuard guard;

    public DefaultScheduler(Map<String, TransportBackend> backendRegistry, SynchronizationGuard guard) {
        this.backendRegistry = backendRegistry;
        this.guard = guard;
    }
}
