/*
 * Forwards the registration and removal of a recording callback straight to AudioRecord's methods
 * for the same purpose.
 */
package app.audiocompat;

import android.media.AudioManager;
import android.media.AudioRecord;

import java.util.concurrent.Executor;

/**
 * AudioRecord's recording-callback calls, which exist from API 29 on.
 */
public final class AudioRecordCompat {
    public static void registerRecordingCallback(AudioRecord audioRecord, Executor executor, AudioManager.AudioRecordingCallback callback) {
        // The callback's methods then run on the given executor.
        audioRecord.registerAudioRecordingCallback(executor, callback);
    }

    public static void unregisterRecordingCallback(AudioRecord audioRecord, AudioManager.AudioRecordingCallback callback) {
        // Removal needs the same callback instance that was registered.
        audioRecord.unregisterAudioRecordingCallback(callback);
    }
}
