/*
 * Captures still JPEGs. takePicture queues each request on requestIssuer on the main thread.
 * startSession builds the pipeline whose reader feeds captureStage, the same stage the issuer was
 * built on, so each image reaches the request in flight. imageReader is the reader of the latest
 * pipeline, and clearPipeline releases it. startSession needs a bound camera, the current config
 * and an attached stream spec.
 */
package app.plugin2;

import app.camera.BoundUseCase;
import app.camera.ImageCaptureConfig;
import app.camera.SessionConfig;
import app.camera.SessionConfigCollector;
import app.camera.StreamSpec;
import app.common.ThreadChecker;
import app.pipeline.RequestIssuer;
import app.plugin.DispatchAdapter;

import android.graphics.ImageFormat;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;

import capture.CaptureHandler;

import pipeline.CaptureStage;

import java.util.Collections;
import java.util.concurrent.Executor;

/**
 * Takes pictures: the requests are issued one at a time, and each is completed by the next JPEG
 * image the pipeline reads from the camera's stream.
 */
public final class StillCaptureUseCase extends BoundUseCase {
    // A request whose image can't be read is tried once more.
    private static final int RETRIES = 1;

    public final CaptureStage captureStage = new CaptureStage();
    public final RequestIssuer requestIssuer = new RequestIssuer(captureStage);
    public SessionConfigCollector sessionConfigBuilder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ImageReaderAdapter imageReader;

    /**
     * Requests are queued on the main thread, so a call from another thread is posted there.
     */
    public void takePicture(CaptureOutputOptions options, Executor executor, FetchRequest callback) {
        if (!ThreadChecker.isMainThread()) {
            // Returns at once; the posted task carries the same arguments, and nothing is offered
            // to the issuer in this call.
            mainHandler.post(new CallbackTask(this, options, executor, callback, 0));
            return;
        }
        requestIssuer.offer(new CaptureHandler(executor, callback, RETRIES, options));
    }

    public String getCameraId() {
        // getCamera() must return a bound camera here, as its id is read straight away.
        return getCamera().cameraId;
    }

    @Override
    protected void startSession() {
        sessionConfigBuilder = createPipeline(getCameraId(), (ImageCaptureConfig) currentConfig, attachedStreamSpec);
        updateSessionConfig(Collections.singletonList(sessionConfigBuilder.build()));
    }

    /**
     * A new reader for JPEG images at the stream spec's resolution, whose surface the session
     * config streams to. The camera id and config do not change the reader.
     */
    public SessionConfigCollector createPipeline(String cameraId, ImageCaptureConfig config, StreamSpec streamSpec) {
        // Holds at most two images at once; further images wait until acquired ones are closed.
        ImageReader reader = ImageReader.newInstance(streamSpec.resolution.getWidth(), streamSpec.resolution.getHeight(), ImageFormat.JPEG, 2);
        imageReader = new ImageReaderAdapter(reader);
        // An image from the camera goes to the capture stage on the main thread, where it is the
        // capture of the request in flight.
        reader.setOnImageAvailableListener(new ImageAvailableListener(imageReader, mainHandler::post, new DispatchAdapter(captureStage, 12)), mainHandler);
        SessionConfigCollector builder = new SessionConfigCollector();
        builder.add(new SessionConfig(Collections.singletonList(reader.getSurface()), new UseCaseAction(this, 0)));
        return builder;
    }

    /**
     * Closes the pipeline's reader. The request issuer lives as long as the use case, so its
     * requests are kept either way.
     */
    public void clearPipeline(boolean keepRequests) {
        // A second call, or one before any pipeline, finds null and does nothing.
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }
}
