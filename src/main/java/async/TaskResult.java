/*
 * A single-assignment result. finish sets it once under the monitor and then runs the queued
 * listeners. whenComplete either queues a listener or, if the task is already done, runs it on the
 * calling thread. onComplete and onSuccess both wrap their listener and go through whenComplete.
 */
package async;

import tasks.CompletionListener;
import tasks.SuccessListener;
import tasks.TaskOutcome;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A task completed once with a value or an error. Success listeners run on the completing
 * thread, completion listeners on their executor; both run at once when added after completion.
 */
public final class TaskResult implements TaskOutcome {
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean complete;
    private Object value;
    private Exception error;

    public synchronized boolean isComplete() {
        return complete;
    }

    @Override
    public synchronized boolean succeeded() {
        return complete && error == null;
    }

    @Override
    public synchronized Object value() {
        // Null before completion and after a failure.
        return value;
    }

    @Override
    public synchronized Exception error() {
        return error;
    }

    public void onComplete(Executor executor, CompletionListener listener) {
        whenComplete(() -> executor.execute(() -> listener.onLocation(this)));
    }

    public void onSuccess(SuccessListener listener) {
        whenComplete(() -> {
            if (succeeded()) {
                // A failed task never calls the success listener.
                listener.forwardEvent(value());
            }
        });
    }

    // False when the task was already complete.
    public boolean setResult(Object value) {
        return finish(value, null);
    }

    public boolean setError(Exception error) {
        // Passing null completes the task as a success with a null value, since succeeded checks
        // only error.
        return finish(null, error);
    }

    private boolean finish(Object value, Exception error) {
        List<Runnable> toRun;
        synchronized (this) {
            if (complete) {
                return false;
            }
            complete = true;
            this.value = value;
            this.error = error;
            // The listeners are copied and cleared under the lock and then run outside it.
            // Listener code therefore never runs while this monitor is held, and each queued
            // listener runs exactly once.
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
        return true;
    }

    private void whenComplete(Runnable listener) {
        synchronized (this) {
            // The check and the add share the lock, so a listener cannot be added after finish has
            // copied the queue and then be lost.
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        listener.run();
    }
}
