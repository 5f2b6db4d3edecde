/*
 * Stores the listener and config; the kind argument is not kept. Each run calls
 * onAudioTrackReleased with the same config, so running the task twice tells the listener twice.
 */
package app.notify;

import app.audio.AudioSinkListener;
import app.sink.TrackConfig;

/**
 * Tells the listener, on the thread that runs it, that the track with this config was released.
 * Kind 6 is the only kind built.
 */
public final class NotifyTask implements Runnable {
    public final AudioSinkListener listener;
    public final TrackConfig config;

    public NotifyTask(AudioSinkListener listener, TrackConfig config, int kind) {
        this.listener = listener;
        this.config = config;
    }

    @Override
    public void run() {
        listener.onAudioTrackReleased(config);
    }
}
