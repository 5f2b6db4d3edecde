/*
 * execute wraps each task so that its finally calls scheduleNext, and both methods synchronize on
 * this executor. As a result, at most one wrapper is ever handed to the delegate at a time, and
 * the next one follows only after the previous one ends.
 */
package app.executor;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs its tasks one at a time, in the order they were given, on the delegate executor.
 */
public final class SerialExecutor implements Executor {
    private final Executor delegate;
    /**
     * Wrapped tasks not yet handed to the delegate, oldest first; guarded by this.
     */
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    /**
     * The wrapper now with the delegate, or null when nothing is running.
     */
    private Runnable active;

    public SerialExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public synchronized void execute(Runnable task) {
        tasks.add(() -> {
            try {
                task.run();
            } finally {
                scheduleNext();
            }
        });
        // Only when idle; otherwise the running task's finally picks this one up in turn.
        if (active == null) {
            scheduleNext();
        }
    }

    private synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            delegate.execute(active);
        }
    }
}
