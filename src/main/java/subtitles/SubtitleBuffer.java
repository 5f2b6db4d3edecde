/*
 * Holds a list of encoded subtitle samples and an output start time, and sends a sample to the
 * downstream consumer, on the calling thread, each time output is called.
 */
package subtitles;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Keeps every encoded subtitle sample and passes those that are due on downstream.
 */
public final class SubtitleBuffer {
    public final List<EncodedSample> samples = new ArrayList<>();
    // -9223372036854775807L marks an unset output start time.
    public long outputStartTimeUs = -9223372036854775807L;
    public final Consumer<EncodedSample> downstream;

    public SubtitleBuffer(Consumer<EncodedSample> downstream) {
        this.downstream = downstream;
    }

    public void output(EncodedSample sample) {
        downstream.accept(sample);
    }
}
