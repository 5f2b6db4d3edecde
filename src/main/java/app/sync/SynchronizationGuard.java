/*
 * Work is passed as a CriticalSection; both it and runCriticalSection yield an Object result.
 */
package app.sync;

/**
 * Runs a critical section so that no other section of the same guard runs at the same time.
 */
public interface SynchronizationGuard {
    Object runCriticalSection(CriticalSection section);

    interface CriticalSection {
        Object execute();
    }
}
