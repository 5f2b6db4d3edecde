/*
 * The constructor builds the MediaFormat from the config, creates an encoder for its MIME type,
 * configures it for encoding and makes its input surface, in that order, leaving it CONFIGURED.
 * start, pause and releaseInternal drive the codec and then record the new state through setState,
 * which logs it, stores it in the volatile field and publishes it to stateObservers. resetCodec
 * reconfigures with the saved format so the same codec can be started again. After releaseInternal
 * the codec cannot be used.
 */
package app.encoder;

import app.common.CameraLog;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;

import java.io.IOException;

/**
 * A video encoder over Android's MediaCodec, fed from a Surface. The codec is created and
 * configured from the config at once; each state change is sent to the state observers.
 */
public final class EncoderImpl {
    public final String tag = "VideoEncoder";
    public final MediaCodec mediaCodec;
    public final Object input;
    /**
     * Starts at CONFIGURED, the same value as state, so an observer registered before any
     * transition reads a snapshot that matches the encoder.
     */
    public final ObserverRegistry stateObservers = new ObserverRegistry(EncoderState.CONFIGURED);
    /**
     * volatile, so other threads see the latest state without locking.
     */
    public volatile EncoderState state = EncoderState.CONFIGURED;
    // Set once the camera no longer draws into the input surface.
    public volatile boolean surfaceRemoved;
    // The codec is stopped rather than flushed when its input ends.
    public boolean stopInsteadOfFlush;
    // Set when the codec was flushed or stopped in place, so it needs no reset before it starts.
    public boolean codecReset;
    /**
     * Kept so that resetCodec can configure the codec again with exactly the settings used at
     * construction.
     */
    private final MediaFormat format;

    public EncoderImpl(VideoEncoderConfig config) throws IOException {
        format = config.toMediaFormat();
        // Throws IOException when no encoder supports the MIME type; the constructor passes it on
        // and no object is built.
        mediaCodec = MediaCodec.createEncoderByType(config.mimeType);
        mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // The input surface can only be made between configure and start.
        input = new SurfaceInput(mediaCodec.createInputSurface());
    }

    public void start() {
        mediaCodec.start();
        // A codec that has just started is no longer in the flushed-or-stopped-in-place condition
        // that codecReset marks.
        codecReset = false;
        setState(EncoderState.STARTED);
    }

    // Suspends the codec's input, so frames drawn while paused are dropped.
    public void pause() {
        Bundle suspend = new Bundle();
        suspend.putInt(MediaCodec.PARAMETER_KEY_SUSPEND, 1);
        mediaCodec.setParameters(suspend);
        setState(EncoderState.PAUSED);
    }

    public void resetCodec() {
        // reset returns the codec to its uninitialized state, so it has to be configured again
        // with the saved format before it can be started.
        mediaCodec.reset();
        mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    }

    public void releaseInternal() {
        // The codec cannot be used after release; observers then receive RELEASED.
        mediaCodec.release();
        setState(EncoderState.RELEASED);
    }

    public void setState(EncoderState newState) {
        CameraLog.debug(tag, "Transitioning encoder internal state: " + state + " --> " + newState);
        // The field is written before publishing, so an observer that reads the encoder's state
        // while being notified sees the new value.
        state = newState;
        stateObservers.publish(newState);
    }
}
