/*
 * ScheduledThreadPoolExecutor with a core pool size of 1 and the default thread factory.
 */
package app.executor;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Runs delayed camera tasks, one at a time, on its own thread.
 */
public final class ScheduledExecutor extends ScheduledThreadPoolExecutor {
    public ScheduledExecutor() {
        super(1);
    }
}
