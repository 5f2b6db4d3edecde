/*
 * Has one callback, passed the config of the track that was released.
 */
package app.audio;

import app.sink.TrackConfig;

/**
 * Told about the audio tracks an audio output releases.
 */
public interface AudioSinkListener {
    void onAudioTrackReleased(TrackConfig config);
}
