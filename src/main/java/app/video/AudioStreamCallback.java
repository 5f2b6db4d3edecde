/*
 * A single-method listener, so a lambda can implement it.
 */
package app.video;

/**
 * Told when the system silences or unsilences an audio stream's recording.
 */
public interface AudioStreamCallback {
    void onSilenceStateChanged(boolean silenced);
}
