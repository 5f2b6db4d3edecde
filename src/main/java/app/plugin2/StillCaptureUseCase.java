package app.plugin2;

import app.camera.BoundUseCase;
import app.camera.ImageCaptureConfig;
import app.camera.SessionConfig;
import app.camera.SessionConfigCollector;
import app.camera.StreamSpec;
import app.common.ThreadChecker;
import app.pipeline.InFlightRequest;
import app.pipeline.RequestIssuer;

import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.concurrent.Executor;

/**
 * Takes pictures: the requests are issued one at a time, and each is completed by the next JPEG
 * image the pipeline reads from the camera's stream.
 */
public final class StillCaptureUseCase extends BoundUseCase {
    public final RequestIssuer requestIssuer = new RequestIssuer();
    public SessionConfigCollector sessionConfigBuilder;
    private ImageReader imageReader;

    /**
     * Requests are queued on the main thread, so a call from another thread is posted there.
     */
    public void takePicture(CaptureOutputOptions options, Executor executor, FetchRequest callback) {
        if (!ThreadChecker.isMainThread()) {
            new Handler(Looper.getMainLooper()).post(new CallbackTask(this, options, executor, callback, 0));
            return;
        }
        requestIssuer.offer(new FetchRequest(options, executor, callback));
    }

    public String getCameraId() {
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
        imageReader = ImageReader.newInstance(streamSpec.resolution.getWidth(), streamSpec.resolution.getHeight(), ImageFormat.JPEG, 2);
        // An image from the camera is the capture of the request in flight, which completes it.
        imageReader.setOnImageAvailableListener(reader -> {
            Image image = reader.acquireNextImage();
            InFlightRequest active = requestIssuer.activeRequest;
            if (active == null) {
                image.close();
                return;
            }
            active.captureFuture.complete(null);
            active.captureResult.set(image);
            active.completionCompleter.set(null);
        }, new Handler(Looper.getMainLooper()));
        SessionConfigCollector builder = new SessionConfigCollector();
        builder.add(new SessionConfig(Collections.singletonList(imageReader.getSurface()), new UseCaseAction(this, 0)));
        return builder;
    }

    /**
     * Closes the pipeline's reader. The request issuer lives as long as the use case, so its
     * requests are kept either way.
     */
    public void clearPipeline(boolean keepRequests) {
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }
}
