/*
 * Keeps the player's period keys and maps each of them to a timeline that contains its uid.
 * findCurrentPeriod matches the player's current period uid against the queue. update rebuilds the
 * timeline map from the queue and from the playing, reading and current keys.
 */
package app.camera2;

import app.collect.ReadOnlyCollection;
import app.media.MediaPeriodKey;
import app.shared.PlayerHandle;
import app.shared.TimelinePeriod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracks the player's queue of media periods: the one playing, the one being read ahead, the one
 * the player reports as current, and the timeline each known period belongs to.
 */
public final class PeriodQueueTracker {
    public ReadOnlyCollection queue = ReadOnlyCollection.copyOf(Collections.emptyList());
    public MediaPeriodKey playingPeriod;
    public MediaPeriodKey readingPeriod;
    public MediaPeriodKey currentPeriod;
    // Scratch period the player fills in.
    public final TimelinePeriod period = new TimelinePeriod();
    public final Map<MediaPeriodKey, List<Object>> timelines = new LinkedHashMap<>();

    /**
     * The queued period whose uid is the player's current one; with an empty queue, the playing
     * period when it matches; otherwise null.
     */
    public static MediaPeriodKey findCurrentPeriod(PlayerHandle player, ReadOnlyCollection queue, MediaPeriodKey playingPeriod, TimelinePeriod period) {
        // The player fills the scratch period; a null uid means there is no current period, so the
        // result is null.
        Object uid = player.getCurrentPeriod(period).uid;
        if (uid == null) {
            return null;
        }
        for (Object key : queue) {
            if (uid.equals(((MediaPeriodKey) key).periodUid)) {
                return (MediaPeriodKey) key;
            }
        }
        // The playing period is a fallback only when the queue is empty: a non-empty queue that
        // lacks the uid gives null, even if the playing period matches.
        if (queue.isEmpty() && playingPeriod != null && uid.equals(playingPeriod.periodUid)) {
            return playingPeriod;
        }
        return null;
    }

    // Keeps the timeline for each known period it holds; periods it lacks are dropped.
    public void update(List<Object> timeline) {
        List<MediaPeriodKey> known = new ArrayList<>();
        for (Object key : queue) {
            known.add((MediaPeriodKey) key);
        }
        // Keys may repeat or be null. Nulls are skipped, and a repeated key is put again with the
        // same timeline. The map keeps queue order first, then playing, reading and current.
        Collections.addAll(known, playingPeriod, readingPeriod, currentPeriod);
        // Clearing first drops the periods whose uid the new timeline no longer contains.
        timelines.clear();
        for (MediaPeriodKey key : known) {
            if (key != null && timeline.contains(key.periodUid)) {
                timelines.put(key, timeline);
            }
        }
    }
}
