package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.impl.CameraMetadataNative;
import android.hardware.camera2.impl.PhysicalCaptureResultInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;


import app.backendimpl.DecoratingBackend;
import app.camera.CameraInfoHolder;
import app.camera.ListenerEntry;
import app.camera.SurfaceOutputBase;
import app.camera.SurfaceOutputImpl;
import app.camera.wrap.CompositeHandler;
import app.camera2.CameraControlCore;
import app.camera2.MeteringController;
import app.camera2.ScreenFlashTask;
import app.common.LoaderCallback;
import app.concurrent.Completer;
import app.emoji.FontConfig;
import app.event.EventInternal;
import app.event.TransportContext;
import app.executor.ScheduledExecutor;
import app.flash.ScreenFlashController;
import app.future.PendingResult;
import app.graphics.GraphicsProcessorTask;
import app.messaging.IntentHandler;
import app.persistence.EventStore;
import app.plugin2.CameraRef;
import app.plugin2.FetchRequest;
import app.plugin2.MeteringAction;
import app.plugin2.RequestMonitor;
import app.selection.*;
import app.session.SessionCallbackWrapper;
import app.surface.EffectTarget;
import app.surface.SurfaceProcessor;
import app.surface.SurfaceProcessorTask;
import app.task.ResultSource;
import app.transition.TransitionCallback;
import app.transition.TransitionEffect;
import app.transport.DefaultScheduler;
import app.video.SurfaceUpdateListener;


import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import org.apache.tika.metadata.Metadata;
import org.apache.tika.parser.external.ExternalParser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCaptureResult;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableATest {
    final Application app = RuntimeEnvironment.getApplication();

    static void run(Object a, Object b, Object c, int taskId) {
        new TaskRunnable(a, b, c, taskId).run();
    }

    static <T> T proxy(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (p, m, a) -> a != null && p == a[0]));
    }

    @Test
    public void listenerGetsErrorOrResults() throws Exception {
        Completer done = new completion.Completer();
        Completer failed = new completion.Completer();
        run(null, new ListenerEntry(new CompositeHandler(done, 13)), List.of("r"), 2);
        run(new Exception(), new ListenerEntry(new CompositeHandler(failed, 13)), List.of("r"), 2);
        assertEquals(List.of("r"), done.future.get());
        assertTrue(failed.future.isCompletedExceptionally());
    }

    @Test
    public void observerAttachedToFirstMatchingCamera() {
        CameraInfoHolder back = new CameraInfoHolder("0");
        CameraInfoHolder front = new CameraInfoHolder("1");
        List<Object> seen = new ArrayList<>();
        run(new ArrayList<>(List.of(back, front)), (androidx.lifecycle.Observer) seen::add, "1", 3);
        run(new ArrayList<>(List.of(back, front)), (androidx.lifecycle.Observer) seen::add, "9", 3);
        front.stateData().setValue("OPEN");
        back.stateData().setValue("CLOSED");
        assertEquals(List.of("OPEN"), seen);
    }

    @Test
    public void emojiFontLoadedOrMissingProviderFails() throws Exception {
        LoaderCallback missing = new LoaderCallback();
        LoaderCallback loaded = new LoaderCallback();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        ThreadPoolExecutor executor2 = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        run(new FontConfig(app), missing, executor, 4);
        assertEquals("EmojiCompat font provider not available on this device.", missing.failure.getMessage());
        assertTrue(executor.isShutdown());
        // A system app's provider answers the action; its font is read on the executor.
        ResolveInfo provider = new ResolveInfo();
        provider.providerInfo = new ProviderInfo();
        provider.providerInfo.authority = provider.providerInfo.packageName = "fonts";
        provider.providerInfo.applicationInfo = new ApplicationInfo();
        provider.providerInfo.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), provider);
        shadowOf(app.getContentResolver()).registerInputStream(Uri.parse("content://fonts/emoji"), new ByteArrayInputStream(new byte[3]));
        run(new FontConfig(app), loaded, executor2, 4);
        assertTrue(executor2.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(3, loaded.font.remaining());
    }

    @Test
    public void processorBoundOrCompleterFailed() {
        SurfaceProcessor processor = new SurfaceProcessor();
        CameraRef camera = new CameraRef();
        Completer bound = new Completer();
        Completer refused = new Completer();
        run(new SurfaceProcessorTask(processor, true), camera, bound, 5);
        run(new GraphicsProcessorTask(processor, true), new CameraRef(), refused, 9);
        assertSame(camera, processor.camera);
        assertTrue(bound.future.isDone() && !bound.future.isCompletedExceptionally());
        assertTrue(refused.future.isCompletedExceptionally());
    }

    @Test
    public void enabledRunsFirstElseSecond() {
        StringBuilder ran = new StringBuilder();
        Runnable first = () -> ran.append('1');
        Runnable second = () -> ran.append('2');
        run(new SurfaceProcessorTask(null, true), first, second, 6);
        run(new GraphicsProcessorTask(null, false), first, second, 10);
        assertEquals("12", ran.toString());
    }

    @Test
    public void effectEntryAppliedToCoveredTarget() {
        EffectTarget video = new EffectTarget(2);
        run(new FetchRequest(null, null, null), video, Map.entry(3, "blur"), 7);
        assertEquals("blur", video.effect);
    }

    @Test
    public void transitionEndedThenCallbackTold() {
        FrameLayout container = new FrameLayout(app);
        View view = new View(app);
        TransitionCallback callback = new TransitionCallback();
        TransitionEffect effect = new TransitionEffect(callback);
        callback.pending.add(effect);
        run(container, view, effect, 8);
        assertTrue(callback.pending.isEmpty());
    }

    @Test
    public void surfaceUpdateCancelled() {
        SurfaceOutputImpl output = new SurfaceOutputImpl(new SurfaceOutputBase.Owner());
        SurfaceUpdateListener listener = new SurfaceUpdateListener() { };
        output.owner.listeners.add(listener);
        output.pendingListeners.add(listener);
        AtomicBoolean cancelled = new AtomicBoolean();
        run(cancelled, output, listener, 12);
        assertTrue(cancelled.get() && output.owner.listeners.isEmpty() && output.pendingListeners.isEmpty());
    }

    @Test
    public void eventDecoratedAndStored() {
        EventStore store = new EventStore();
        DefaultScheduler scheduler = new DefaultScheduler(Map.of("cct", new DecoratingBackend(30000, null)), store);
        TransportContext context = new TransportContext("cct");
        new TaskRunnable(scheduler, context, null, new EventInternal("e", Map.of())).run();
        new TaskRunnable(scheduler, new TransportContext("none"), null, new EventInternal("e", Map.of())).run();
        assertEquals("35", store.events.get(context).get(0).metadata.get("sdk-version"));
        assertEquals(1, store.events.size());
    }

    @Test
    public void metadataExtractedFromParserOutput() {
        Metadata metadata = new Metadata();
        ExternalParser parser = new ExternalParser(Map.of(Pattern.compile("^Title: (.*)"), "title", Pattern.compile("^(\\w+)=(.*)"), ""));
        run(parser, new ByteArrayInputStream("size 3\nTitle: Hi\nauthor=Ann\n".getBytes()), metadata, 21);
        assertEquals(Map.of("title", List.of("Hi"), "author", List.of("Ann")), metadata.values);
    }

    @Test
    public void intentHandledAndResultSetEvenOnFailure() {
        ResultSource handled = new ResultSource();
        ResultSource failed = new ResultSource();
        run(new IntentHandler(app), new Intent("app.MESSAGE"), handled, 22);
        assertThrows(NullPointerException.class, () -> run(new IntentHandler(app), null, failed, 22));
        assertEquals("app.MESSAGE", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals(0, handled.done.getCount() + failed.done.getCount());
    }

    @Test
    public void selectionStoredAndViewRefreshed() {
        SelectionAdapter adapter = new SelectionAdapter();
        SelectionState state = new SelectionState(new SelectionView(adapter));
        ItemPayload payload = new ItemPayload();
        run(new SelectionTask(state), "id7", new SelectionItem(4, payload), 23);
        assertEquals("id7", state.selectedId);
        assertSame(payload, adapter.shown.get(4));
        assertFalse(state.view.dirty);
    }

    @Test
    public void screenFlashLastsThreeSeconds() {
        View overlay = new View(app);
        overlay.setVisibility(View.GONE);
        Completer completer = new Completer();
        run(new ScreenFlashTask(new ScreenFlashController(overlay)), new AtomicReference<>(), completer, 24);
        assertTrue(completer.future.isDone());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, overlay.getVisibility());
    }

    // A 4000x3000 camera with one AF region, which can auto-focus.
    static MeteringController meteringController() {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(characteristics);
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        shadow.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, 1);
        shadow.set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, new int[] {CameraCharacteristics.CONTROL_AF_MODE_AUTO});
        return new MeteringController(new CameraControlCore(characteristics), new ScheduledExecutor());
    }

    @Test
    public void focusAndMeteringStarted() {
        MeteringController controller = meteringController();
        List<PointF> center = List.of(new PointF(0.5f, 0.5f));
        Completer earlier = new Completer();
        Completer completer = new Completer();
        Completer inactive = new Completer();
        run(controller, inactive, new MeteringAction(center, center, center, 0), 25);
        controller.active = true;
        controller.completer = earlier;
        run(controller, completer, new MeteringAction(center, center, center, 1000), 25);
        controller.scheduler.shutdownNow();
        assertTrue(inactive.future.isCompletedExceptionally() && earlier.future.isCompletedExceptionally());
        assertSame(completer, controller.completer);
        assertEquals(new Rect(1700, 1275, 2300, 1725), controller.afRectangles[0].getRect());
        assertEquals(0, controller.aeRectangles.length);
        assertEquals(List.of(1), controller.cameraControl.afTriggers);
        assertEquals(1000, ((ScheduledFuture<?>) controller.autoCancelHandle).getDelay(TimeUnit.MILLISECONDS), 100);
        assertEquals(5000, ((ScheduledFuture<?>) controller.timeoutHandle).getDelay(TimeUnit.MILLISECONDS), 100);
    }

    static TotalCaptureResult focusResult(long sessionUpdateId, int afState) {
        CaptureRequest.Builder request = new CaptureRequest.Builder(new CameraMetadataNative(), false, -1, "0", null);
        request.setTag(sessionUpdateId);
        TotalCaptureResult result = new TotalCaptureResult("0", new CameraMetadataNative(), request.build(), 0, 0, List.of(), 0, new PhysicalCaptureResultInfo[0]);
        ((ShadowCaptureResult) Shadow.extract(result)).set(CaptureResult.CONTROL_AF_STATE, afState);
        return result;
    }

    @Test
    public void focusSettlesOnceAfLocks() {
        MeteringController controller = meteringController();
        controller.active = true;
        Completer completer = new Completer();
        List<PointF> center = List.of(new PointF(0.5f, 0.5f));
        run(controller, completer, new MeteringAction(center, center, center, 0), 25);
        Future<?> timeout = controller.timeoutHandle;
        CameraCaptureSession.CaptureCallback callback = controller.cameraControl.sessionCaptureCallback;
        // A lock reported for an earlier session update, and a scan, settle nothing.
        callback.onCaptureCompleted(null, null, focusResult(0, CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED));
        callback.onCaptureCompleted(null, null, focusResult(1, CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN));
        assertFalse(completer.future.isDone());
        callback.onCaptureCompleted(null, null, focusResult(1, CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED));
        controller.scheduler.shutdownNow();
        assertEquals(Boolean.TRUE, completer.future.getNow(null));
        assertTrue(timeout.isCancelled() && controller.completer == null);
    }

    @Test
    public void surfacePreparedPassedOn() {
        List<Object> prepared = new ArrayList<>();
        CameraCaptureSession.StateCallback callback = new CameraCaptureSession.StateCallback() {
            @Override public void onConfigured(CameraCaptureSession session) { }
            @Override public void onConfigureFailed(CameraCaptureSession session) { }
            @Override public void onSurfacePrepared(CameraCaptureSession session, android.view.Surface surface) {
                prepared.add(surface);
            }
        };
        run(new SessionCallbackWrapper(callback), null, null, 26);
        assertEquals(1, prepared.size());
    }

    @Test
    public void defaultRemovesRequestFromMonitor() {
        RequestMonitor monitor = new RequestMonitor();
        PendingResult request = proxy(PendingResult.class);
        monitor.pendingRequests.add(request);
        run(monitor, null, request, 99);
        assertTrue(monitor.pendingRequests.isEmpty());
    }
}
