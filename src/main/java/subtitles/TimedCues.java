/*
 * Immutable group of cue strings; start 2000000 with duration 1500000 shows them from 2 s to 3.5
 * s.
 */
package subtitles;

import java.util.List;

/**
 * Subtitle cues shown together from startTimeUs for durationUs.
 */
public final class TimedCues {
    public final List<String> cues;
    public final long startTimeUs;
    public final long durationUs;

    public TimedCues(List<String> cues, long startTimeUs, long durationUs) {
        this.cues = cues;
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
    }
}
