/*
 * Immutable pair of a start time in microseconds and the encoded cue bytes.
 */
package subtitles;

/**
 * Encoded cues, to be output as one sample at startTimeUs.
 */
public final class EncodedSample {
    public final long startTimeUs;
    public final byte[] data;

    public EncodedSample(long startTimeUs, byte[] data) {
        this.startTimeUs = startTimeUs;
        this.data = data;
    }
}
