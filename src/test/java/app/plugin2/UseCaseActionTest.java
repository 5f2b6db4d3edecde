/*
 * Tests how UseCaseAction reacts to a session error, with its integer choosing the still capture,
 * preview, recorder or metering handling. Before binding, an error leaves the use case without a
 * session config. After binding, the error builds a new session config, attaches it to the camera
 * under the use case's identifier and resets that stream once. One test checks how
 * SessionConfigCollector joins error listeners, and the metering test shows that the camera is
 * updated only while the metering stream is attached.
 */
package app.plugin2;

import static org.junit.Assert.*;

import app.camera.*;
import app.camera2.CameraImpl;
import app.camera2.MeteringRepeating;
import app.pipeline.InFlightRequest;
import app.video.RecorderUseCase;

import android.graphics.SurfaceTexture;
import android.util.Size;
import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class UseCaseActionTest {
    static final SessionError ERR = SessionError.SURFACE_NEEDS_RESET;
    /**
     * Runnable::run makes the camera apply attaches and resets at once, so assertions can follow
     * directly.
     */
    final CameraImpl camera = new CameraImpl("0", Runnable::run);
    final StreamSpec spec = new StreamSpec(new Size(640, 480));
    /**
     * Still capture is bound with an empty frozen configuration copied from a fresh MutableConfig.
     */
    final ImageCaptureConfig stillConfig = new ImageCaptureConfig(FrozenConfig.copyOf(new MutableConfig()));

    // The use case's new session config is attached to the camera, and its stream was reset.
    void assertReset(BoundUseCase useCase, SessionConfig old) {
        assertNotSame(old, useCase.sessionConfig);
        String id = CameraImpl.useCaseId(useCase);
        assertSame(useCase.sessionConfig, camera.attached.get(id));
        assertEquals(Collections.singletonList(id), camera.resets);
    }

    @Test
    public void stillCaptureRetriesTheRequestOnARebuiltPipeline() {
        StillCaptureUseCase still = new StillCaptureUseCase();
        // Before binding there is no config to rebuild, so the error does nothing.
        new UseCaseAction(still, 0).onError(null, ERR);
        assertNull(still.sessionConfig);
        still.bind(camera, stillConfig, spec);
        capture.CaptureHandler request = new capture.CaptureHandler(null, null, 0, null);
        // Offering the request makes it the issuer's active in-flight request.
        still.requestIssuer.offer(request);
        InFlightRequest first = still.requestIssuer.activeRequest;
        SessionConfig old = still.sessionConfig;
        // The error aborts the active request, cancels its capture future and fails its result,
        // then reissues the same handler as a new in-flight request while leaving the issuer
        // unpaused.
        new UseCaseAction(still, 0).onError(old, ERR);
        assertTrue(first.aborted);
        assertTrue(first.captureFuture.isCancelled());
        assertTrue(first.captureResult.future.isCompletedExceptionally());
        assertNotSame(first, still.requestIssuer.activeRequest);
        assertSame(request, still.requestIssuer.activeRequest.handler);
        assertFalse(still.requestIssuer.paused);
        // The rebuilt pipeline has a new surface as well as a new config.
        assertNotSame(old.surfaces.get(0), still.sessionConfig.surfaces.get(0));
        assertReset(still, old);
    }

    @Test
    public void previewAppliesConfigAndSpecAgain() {
        PreviewUseCase preview = new PreviewUseCase();
        // As with still capture, an unbound preview gets no config.
        new UseCaseAction(preview, 1).onError(null, ERR);
        assertNull(preview.sessionConfig);
        preview.bind(camera, new PreviewConfig(new SurfaceTexture(0)), spec);
        SessionConfig old = preview.sessionConfig;
        // Preview rebuilds from its stored config and stream spec, so the new config replaces the
        // old one on the camera.
        new UseCaseAction(preview, 1).onError(old, ERR);
        assertReset(preview, old);
    }

    @Test
    public void listenersPresentWhenTheErrorArrivesAreTold() {
        SessionConfigCollector collector = new SessionConfigCollector();
        List<Object> told = new ArrayList<>();
        SessionErrorListener late = (config, error) -> told.add("late");
        // The first listener adds late while the error is being dispatched; late must not run, so
        // dispatch covers only the listeners present when it began.
        collector.add(new SessionConfig(Collections.emptyList(), (config, error) -> {
            told.add(error);
            collector.errorListeners.add(late);
        }));
        // This listener records the config it is handed, which is the joined config rather than
        // its own.
        collector.add(new SessionConfig(Collections.emptyList(), (config, error) -> told.add(config)));
        SessionConfig joined = collector.build();
        joined.errorListener.onError(joined, ERR);
        assertEquals(Arrays.asList(ERR, joined), told);
    }

    @Test
    public void recorderRestartsItsSession() {
        RecorderUseCase recorder = new RecorderUseCase(new Surface(new SurfaceTexture(0)));
        recorder.bind(camera, null, spec);
        SessionConfig old = recorder.sessionConfig;
        // The recorder restarts with a new session config attached in place of the old one.
        new UseCaseAction(recorder, 3).onError(old, ERR);
        assertReset(recorder, old);
    }

    @Test
    public void meteringUpdatesTheCameraOnlyWhileAttached() {
        MeteringRepeating metering = camera.meteringRepeating;
        String id = CameraImpl.useCaseId(metering);
        SessionConfig old = metering.sessionConfig;
        // Unattached metering still rebuilds its config but must not put it on the camera.
        new UseCaseAction(metering, 4).onError(old, ERR);
        assertNotSame(old, metering.sessionConfig);
        assertFalse(camera.attached.containsKey(id));
        // Binding still capture also attaches the metering stream, so its next rebuild must reach
        // the camera.
        new StillCaptureUseCase().bind(camera, stillConfig, spec);
        old = metering.sessionConfig;
        // A bound still capture brings the metering stream, and the joined session's error reaches it.
        camera.sessionConfig.errorListener.onError(camera.sessionConfig, ERR);
        assertNotSame(old, metering.sessionConfig);
        assertSame(metering.sessionConfig, camera.attached.get(id));
    }
}
