/*
 * Holds the event collector given at construction; the reference never changes after that.
 */
package app.player;

import app.analytics.EventCollector;

/**
 * The player listener that keeps an event collector up to date.
 */
public final class PlayerListenerTask {
    public final EventCollector collector;

    public PlayerListenerTask(EventCollector collector) {
        this.collector = collector;
    }
}
