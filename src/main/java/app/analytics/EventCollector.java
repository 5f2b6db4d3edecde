/*
 * Ties a player handle, fixed at construction, to a period tracker that is created fresh for each
 * collector.
 */
package app.analytics;

import app.camera2.PeriodQueueTracker;
import app.shared.PlayerHandle;

/**
 * Collects a player's events; its tracker knows which media period each event belongs to.
 */
public final class EventCollector {
    public final PlayerHandle player;
    public final PeriodQueueTracker periodTracker = new PeriodQueueTracker();

    public EventCollector(PlayerHandle player) {
        this.player = player;
    }
}
