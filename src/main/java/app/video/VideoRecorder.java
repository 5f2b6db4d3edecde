/*
 * Owns the recorder's current encoder session and the encoder that session produced. It also
 * mirrors its encoder's events into volatile fields. The constructor builds the first session from
 * the factory and both executors. CallbackTask later installs a configured encoder only while that
 * session is still current. The encoder callbacks set encoding, encodeError and encoderState,
 * which other threads can read.
 */
package app.video;

import app.camera.StateObserver;
import app.common.CameraLog;
import app.encoder.EncodeError;
import app.encoder.EncoderCallback;
import app.encoder.EncoderImpl;
import app.encoder.EncoderState;
import app.encoder.VideoEncoderConfig;
import app.state.StateSnapshot;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Records video through one encoder session at a time. Session outcomes are handled on the
 * sequential executor; encoders are made on the I/O executor. It is told of its encoder's start,
 * errors and state.
 */
public final class VideoRecorder implements EncoderCallback, StateObserver {
    /**
     * A field initializer, so it is set before the constructor body passes it to the first
     * session.
     */
    public final VideoEncoderSession.EncoderFactory encoderFactory = EncoderImpl::new;
    public final Executor sequentialExecutor;
    public final Executor ioExecutor;
    // The spec in force; it may be replaced between recordings.
    public final AtomicReference<VideoSpec> mediaSpec;
    // A DynamicRangeProfiles constant.
    public final long dynamicRange;
    // Asks for an SDR data space where the codec's default one is wrong.
    public final boolean dataSpaceFixEnabled;
    /**
     * CallbackTask compares this by identity; once it is replaced, a late encoder from the old
     * session is dropped.
     */
    public volatile VideoEncoderSession encoderSession;
    public volatile VideoEncoderConfig videoEncoderConfig;
    /**
     * Written by CallbackTask after a successful configure.
     */
    public volatile EncoderImpl videoEncoder;
    public volatile boolean encoding;
    public volatile EncodeError encodeError;
    public volatile EncoderState encoderState;

    public VideoRecorder(Executor sequentialExecutor, Executor ioExecutor, VideoSpec videoSpec, long dynamicRange, boolean dataSpaceFixEnabled) {
        this.sequentialExecutor = sequentialExecutor;
        this.ioExecutor = ioExecutor;
        this.mediaSpec = new AtomicReference<>(videoSpec);
        this.dynamicRange = dynamicRange;
        this.dataSpaceFixEnabled = dataSpaceFixEnabled;
        encoderSession = new VideoEncoderSession(encoderFactory, sequentialExecutor, ioExecutor);
    }

    /**
     * Static and given the reference itself, so it returns whatever spec was stored most recently.
     */
    public static VideoSpec getVideoSpec(AtomicReference<VideoSpec> mediaSpec) {
        return mediaSpec.get();
    }

    @Override
    public void onEncodeStart() {
        encoding = true;
    }

    @Override
    public void onEncodeError(EncodeError error) {
        CameraLog.error("Recorder", "Encode error", error);
        // An error clears encoding, and a later error overwrites the stored one.
        encoding = false;
        encodeError = error;
    }

    @Override
    public void onStateChanged(StateSnapshot snapshot) {
        // A snapshot value that is not an EncoderState throws ClassCastException here.
        encoderState = (EncoderState) snapshot.value;
    }
}
