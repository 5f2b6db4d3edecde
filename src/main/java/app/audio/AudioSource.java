/*
 * Holds a recording input's lifecycle state, its callback and executor, and the latest silenced
 * flag its stream reported.
 */
package app.audio;

import app.tasks.CallbackTask;
import app.video.AudioStreamCallback;

import java.util.concurrent.Executor;

/**
 * The audio input of a recording. Its callback and the executor it is told on are set while it is
 * still CONFIGURED; it listens to its stream for the silenced state.
 */
public final class AudioSource implements AudioStreamCallback {
    public enum State {
        CONFIGURED,
        STARTED,
        PAUSED,
        RELEASED
    }

    public volatile State state = State.CONFIGURED;
    public Executor callbackExecutor;
    public CallbackTask callback;
    /**
     * Volatile like state, so a read on another thread sees the newest value the stream reported.
     */
    public volatile boolean silenced;

    @Override
    public void onSilenceStateChanged(boolean silenced) {
        this.silenced = silenced;
    }
}
