/*
 * A session owns the state, futures, completers and encoder for one surface request. FutureBuilder
 * with SessionFutureResolver stores the ready and release completers here. createEncoder completes
 * a caller's completer from the I/O executor.
 */
package app.video;

import app.concurrent.Completer;
import app.concurrent.FutureResult;
import app.encoder.EncoderImpl;
import app.encoder.VideoEncoderConfig;
import app.plugin2.SurfaceRequest;

import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * One video encoder made for one surface request. Its callbacks run on the executor; the encoder
 * is created on the I/O executor.
 */
public final class VideoEncoderSession {
    /**
     * Makes a video encoder from its config.
     */
    public interface EncoderFactory {
        /**
         * This may throw IOException, which createEncoder passes into the completer instead of
         * throwing.
         */
        EncoderImpl create(VideoEncoderConfig config) throws IOException;
    }

    public final EncoderFactory encoderFactory;
    public final Executor executor;
    public final Executor ioExecutor;
    /**
     * Volatile, so a state written from one executor is seen on the other.
     */
    public volatile SessionState state = SessionState.NOT_INITIALIZED;
    public volatile SurfaceRequest surfaceRequest;
    public FutureResult readyFuture;
    public FutureResult releaseFuture;
    /**
     * Set by SessionFutureResolver kind 0; kind 1 sets releaseCompleter.
     */
    public Completer readyCompleter;
    public Completer releaseCompleter;
    public volatile EncoderImpl videoEncoder;

    public VideoEncoderSession(EncoderFactory encoderFactory, Executor executor, Executor ioExecutor) {
        this.encoderFactory = encoderFactory;
        this.executor = executor;
        this.ioExecutor = ioExecutor;
    }

    // Completes the completer with a new encoder for the config, or with the error that
    // prevented it.
    public Object createEncoder(VideoEncoderConfig config, Completer completer) {
        // The factory runs on the I/O executor, so this method returns at once, before the encoder
        // exists.
        ioExecutor.execute(() -> {
            try {
                completer.set(encoderFactory.create(config));
            } catch (IOException | RuntimeException error) {
                completer.setException(error);
            }
        });
        // This label is returned immediately and describes the pending future.
        return "ConfigureVideoEncoderFuture " + this;
    }
}
