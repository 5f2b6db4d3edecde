/*
 * Wraps a Handler so that pending engine work can be cancelled.
 */
package engine;

import android.os.Handler;

/**
 * Schedules the engine's work on a handler; stopping drops everything still pending.
 */
public final class Scheduler {
    private final Handler handler;

    public Scheduler(Handler handler) {
        this.handler = handler;
    }

    public void stop() {
        // A null token matches every callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }
}
