/*
 * Reacts to a camera session error in one of five ways, chosen by the type given at construction,
 * with target as the object acted on. Type 0 rebuilds a still-capture use case's pipeline and
 * retries its unfinished request, and type 1 re-applies a preview use case's config and output.
 * Type 2 passes the error to every listener a collector holds, type 3 restarts a recorder session,
 * and any other type rebuilds a metering session config and re-registers it with the camera while
 * it is attached. Types 0 and 1 do nothing when the use case has no camera.
 */
package app.plugin2;

import app.camera.CaptureType;
import app.camera.ImageCaptureConfig;
import app.camera.PreviewConfig;
import app.camera.SessionConfig;
import app.camera.SessionConfigCollector;
import app.camera.SessionError;
import app.camera.SessionErrorListener;
import app.camera.StreamSpec;
import app.util.FutureBuilder;
import app.util.ThreadChecks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutionException;

public final class UseCaseAction implements SessionErrorListener {
    public final int type;
    public final Object target;

    public UseCaseAction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onError(SessionConfig sessionConfig, SessionError sessionError) {
        switch (this.type) {
            case 0:
                StillCaptureUseCase captureUseCase = (StillCaptureUseCase) this.target;
                // The rebuild runs in a fixed order: pause request issuing, abort the in-flight
                // request, replace the pipeline and session config, notify the reset, then resume,
                // so no new request is issued against the old pipeline.
                if (captureUseCase.getCamera() != null) {
                    app.pipeline.RequestIssuer requestIssuer = captureUseCase.requestIssuer;
                    requestIssuer.getClass();
                    ThreadChecks.checkMainThread();
                    requestIssuer.paused = true;
                    app.pipeline.InFlightRequest activeRequest = requestIssuer.activeRequest;
                    if (activeRequest != null) {
                        ThreadChecks.checkMainThread();
                        // Abort the unfinished request so that it is retried on the rebuilt pipeline.
                        if (!activeRequest.captureResult.future.isDone()) {
                            // The exception carries no cause; it only labels the failure that is
                            // passed to failureCallback.
                            CaptureException captureException = new CaptureException("The request is aborted silently and retried.", null);
                            ThreadChecks.checkMainThread();
                            activeRequest.aborted = true;
                            activeRequest.captureFuture.cancel(true);
                            activeRequest.failureCallback.onFailure(captureException);
                            activeRequest.completionCompleter.set(null);
                            activeRequest.retryControl.retry(activeRequest.handler);
                        }
                    }
                    captureUseCase.clearPipeline(true);
                    String cameraId = captureUseCase.getCameraId();
                    ImageCaptureConfig captureConfig = (ImageCaptureConfig) captureUseCase.currentConfig;
                    StreamSpec streamSpec = captureUseCase.attachedStreamSpec;
                    streamSpec.getClass();
                    // The new builder is stored on the use case and built in the same expression,
                    // so the field holds the builder that matches the session config applied
                    // below.
                    Object builtConfig = (captureUseCase.sessionConfigBuilder = captureUseCase.createPipeline(cameraId, captureConfig, streamSpec)).build();
                    builtConfig.getClass();
                    ArrayList builtConfigs = new ArrayList(1);
                    builtConfigs.add(builtConfig);
                    // The session config list holds exactly this one built config, wrapped as
                    // unmodifiable.
                    captureUseCase.updateSessionConfig(Collections.unmodifiableList(builtConfigs));
                    captureUseCase.notifyReset();
                    app.pipeline.RequestIssuer requestIssuer2 = captureUseCase.requestIssuer;
                    requestIssuer2.getClass();
                    ThreadChecks.checkMainThread();
                    requestIssuer2.paused = false;
                    // Unpausing before issueNextRequest lets the next queued request go out on the
                    // new pipeline.
                    requestIssuer2.issueNextRequest();
                    return;
                }
                return;
            case 1:
                PreviewUseCase previewUseCase = (PreviewUseCase) this.target;
                if (previewUseCase.getCamera() != null) {
                    // Unlike type 0, preview has no request queue to pause; it only re-applies its
                    // current config with the attached stream spec, then notifies the reset.
                    previewUseCase.updateConfigAndOutput((PreviewConfig) previewUseCase.currentConfig, previewUseCase.attachedStreamSpec);
                    previewUseCase.notifyReset();
                    return;
                }
                return;
            case 2:
                ArrayList errorListeners = ((SessionConfigCollector) this.target).errorListeners;
                // The size is read once, so listeners appended during the loop are not called for
                // this error; each listener receives the same config and error.
                int size = errorListeners.size();
                int i = 0;
                while (i < size) {
                    Object errorListener = errorListeners.get(i);
                    i++;
                    ((SessionErrorListener) errorListener).onError(sessionConfig, sessionError);
                }
                return;
            case 3:
                ((app.video.RecorderUseCase) this.target).restartSession();
                return;
            default:
                app.camera2.MeteringRepeating meteringRepeating = (app.camera2.MeteringRepeating) this.target;
                // The session config is rebuilt before any attachment check, so it is replaced
                // even when attachListener is null.
                meteringRepeating.sessionConfig = meteringRepeating.buildSessionConfig();
                app.camera2.CameraTask attachListener = meteringRepeating.attachListener;
                if (attachListener != null) {
                    app.camera2.CameraImpl camera = attachListener.camera;
                    boolean attached = false;
                    try {
                        // future.get() blocks this thread until the camera task answers; an
                        // interrupt or a task failure is rethrown unchecked, so onError fails
                        // instead of going on with an unknown attachment state.
                        attached = ((Boolean) FutureBuilder.build(new app.camera2.CameraTask(camera, 4)).future.get()).booleanValue();
                    } catch (InterruptedException | ExecutionException e) {
                        throw new RuntimeException("Unable to check if MeteringRepeating is attached.", e);
                    }
                    // Only refresh the metering use case while it is still attached.
                    if (attached) {
                        // The update reads the camera's own meteringRepeating field, not this
                        // target, and takes its session config and config as they are at this
                        // point.
                        app.camera2.MeteringRepeating currentMetering = camera.meteringRepeating;
                        SessionConfig repeatingConfig = currentMetering.sessionConfig;
                        app.camera2.MeteringConfig meteringConfig = currentMetering.config;
                        String useCaseId = app.camera2.CameraImpl.useCaseId(currentMetering);
                        // The update is queued on the camera's executor rather than run here, and
                        // is tagged with the metering-repeating capture type.
                        camera.executor.execute(new app.camera2.UseCaseUpdateTask(camera, useCaseId, repeatingConfig, meteringConfig, null, Collections.singletonList(CaptureType.METERING_REPEATING), 1));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
