/*
 * Turns system recording-configuration changes into silence updates for one stream, matching
 * configurations by the AudioRecord's session id.
 */
package app.audio;

import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;

import java.util.List;

/**
 * Watches the system's recording configurations for the stream's AudioRecord and tells the
 * stream's callback, on its executor, whether that recording is silenced.
 */
public final class RecordingCallback extends AudioManager.AudioRecordingCallback {
    public final AudioStreamImpl stream;

    public RecordingCallback(AudioStreamImpl stream) {
        this.stream = stream;
    }

    @Override
    public void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs) {
        int sessionId = stream.audioRecord.getAudioSessionId();
        for (AudioRecordingConfiguration config : configs) {
            // Configurations for other sessions in the list are skipped.
            if (config.getClientAudioSessionId() == sessionId) {
                boolean silenced = config.isClientSilenced();
                // silenced is captured now, but stream.callback is read only when the executor
                // runs the lambda.
                stream.callbackExecutor.execute(() -> stream.callback.onSilenceStateChanged(silenced));
                // Only the first matching configuration is reported; with no match nothing is
                // sent.
                return;
            }
        }
    }
}
