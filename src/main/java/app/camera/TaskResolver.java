/*
 * Carries three untyped values and a kind, and serves both as a synchronization critical section
 * and as a future completer. Each entry point casts the values to the types its own use expects.
 */
package app.camera;

import app.encoder.VideoEncoderConfig;
import app.event.EventInternal;
import app.event.TransportContext;
import app.persistence.EventStore;
import app.sync.SynchronizationGuard;
import app.transport.DefaultScheduler;
import app.video.VideoEncoderSession;

import concurrent.Completer;
import concurrent.CompleterResolver;

/**
 * A deferred step picked by kind: kind 4 is the critical section that stores a scheduled event
 * (first: the DefaultScheduler, second: the TransportContext, third: the decorated event); kind 2
 * resolves the future of a video encoder session's encoder (first: the session, third: the config).
 */
public final class TaskResolver implements SynchronizationGuard.CriticalSection, CompleterResolver {
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * The kind is stored, but neither method checks it; each assumes the values fit its own use.
     */
    public final int kind;

    public TaskResolver(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public Object execute() {
        // The scheduler's guard is cast to EventStore and the event is persisted under the
        // transport context; a value of the wrong type throws ClassCastException, and the result
        // is always null.
        DefaultScheduler scheduler = (DefaultScheduler) first;
        ((EventStore) scheduler.guard).persist((TransportContext) second, (EventInternal) third);
        return null;
    }

    @Override
    public Object completeFuture(Completer completer) {
        // Returns whatever createEncoder returns for this completer.
        return ((VideoEncoderSession) first).createEncoder((VideoEncoderConfig) third, completer);
    }
}
