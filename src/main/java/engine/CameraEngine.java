/*
 * Pairs a cache state created with the engine with the scheduler passed in.
 */
package engine;

import cache.CacheState;

public final class CameraEngine {
    public final CacheState cache = new CacheState();
    public final Scheduler scheduler;

    public CameraEngine(Scheduler scheduler) {
        this.scheduler = scheduler;
    }
}
