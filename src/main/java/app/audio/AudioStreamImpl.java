/*
 * Wraps one AudioRecord with started and released flags, the user's callback and executor, and the
 * system recording callback that feeds them.
 */
package app.audio;

import app.checks.StateChecks;
import app.video.AudioStreamCallback;

import android.media.AudioRecord;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An audio stream read from an AudioRecord. Its callback is told on its executor.
 */
public final class AudioStreamImpl {
    public final AudioRecord audioRecord;
    /**
     * Atomic, so every thread sees one consistent started and released state.
     */
    public final AtomicBoolean started = new AtomicBoolean();
    public final AtomicBoolean released = new AtomicBoolean();
    public volatile AudioStreamCallback callback;
    public volatile Executor callbackExecutor;
    public RecordingCallback recordingCallback;

    public AudioStreamImpl(AudioRecord audioRecord) {
        this.audioRecord = audioRecord;
    }

    public void checkNotReleased() {
        // Passes the message together with the condition that the stream is not yet released.
        StateChecks.checkState("AudioStream has been released.", !released.get());
    }
}
