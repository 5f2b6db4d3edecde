/*
 * Single-method sink that is handed a TimedCues object from the subtitles package.
 */
package text;

import subtitles.TimedCues;

public interface CueSink {
    void onCues(TimedCues cues);
}
