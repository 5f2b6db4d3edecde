/*
 * Keeps a player's timeline as a live list plus an index into it. getCurrentPeriod reads both to
 * fill in the caller's TimelinePeriod.
 */
package app.player;

import app.shared.PlayerHandle;
import app.shared.TimelinePeriod;

import java.util.ArrayList;
import java.util.List;

/**
 * A player's timeline, as the uids of its periods in play order, and the index of the period now
 * playing.
 */
public final class PlayerController implements PlayerHandle {
    public final List<Object> timeline = new ArrayList<>();
    public int currentPeriodIndex;

    public List<Object> getTimeline() {
        return timeline;
    }

    @Override
    public TimelinePeriod getCurrentPeriod(TimelinePeriod period) {
        // When the timeline has items, currentPeriodIndex must point inside it, or get throws
        // IndexOutOfBoundsException.
        period.uid = timeline.isEmpty() ? null : timeline.get(currentPeriodIndex);
        return period;
    }
}
