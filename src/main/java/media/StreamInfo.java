/*
 * Holds an audio stream's sample rate and sample count, e.g. 44100 and 441000 for ten seconds.
 */
package media;

/**
 * The sample rate and total sample count of an audio stream.
 */
public final class StreamInfo {
    public final int sampleRate;
    public final long totalSamples;

    public StreamInfo(int sampleRate, long totalSamples) {
        this.sampleRate = sampleRate;
        this.totalSamples = totalSamples;
    }
}
