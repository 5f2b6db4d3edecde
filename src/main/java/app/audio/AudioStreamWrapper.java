/*
 * Holds the implementation stream, fixed at construction, and adds no behaviour of its own.
 */
package app.audio;

/**
 * The audio stream handed to users; the work is done by the wrapped stream.
 */
public final class AudioStreamWrapper {
    public final AudioStreamImpl stream;

    public AudioStreamWrapper(AudioStreamImpl stream) {
        this.stream = stream;
    }
}
