/*
 * Completes at most once through a lock-free compare-and-set on a volatile state field.
 */
package jobs;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A result completed at most once: its state is a PendingState until then, and the value after.
 */
public final class CompletableResult {
    /**
     * The updater is bound to the volatile field named state, so that name must not change.
     */
    public static final AtomicReferenceFieldUpdater<CompletableResult, Object> STATE =
            AtomicReferenceFieldUpdater.newUpdater(CompletableResult.class, Object.class, "state");

    private volatile Object state = new PendingState();

    // False when the result was already completed.
    public boolean complete(Object value) {
        Object current = state;
        // Loops only while the state is pending: a failed compareAndSet means another thread
        // changed it, so the state is read again.
        while (current instanceof PendingState) {
            if (STATE.compareAndSet(this, current, value)) {
                return true;
            }
            current = state;
        }
        return false;
    }
}
