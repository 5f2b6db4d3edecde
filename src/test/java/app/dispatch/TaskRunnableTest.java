/*
 * Robolectric tests of TaskRunnable, whose run performs one of many jobs chosen by the int id
 * passed with its three objects. Each test gives one id simple collaborators and checks their
 * fields afterwards; an id with no case of its own, such as 99, takes the default branch. Two
 * tests use a four-argument constructor whose last argument is an event or a cause instead of an
 * id. run builds and runs one task inline, and proxy builds an interface instance for
 * identity-based list removal.
 */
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
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.util.Range;
import android.util.Size;
import android.view.View;
import android.widget.FrameLayout;

import androidx.camera.video.internal.compat.quirk.MediaCodecDefaultDataSpaceQuirk;

import app.analytics.EventCollector;
import app.audio.AudioSource;
import app.audio.AudioStreamImpl;
import app.audio.AudioStreamWrapper;
import app.backendimpl.DecoratingBackend;
import app.camera.CameraInfoHolder;
import app.camera.ListenerEntry;
import app.camera.SurfaceOutputBase;
import app.camera.SurfaceOutputImpl;
import app.camera.Timebase;
import app.camera.wrap.CompositeHandler;
import app.camera2.CameraControlCore;
import app.camera2.MeteringController;
import app.camera2.PeriodQueueTracker;
import app.camera2.ScreenFlashTask;
import app.collect.ReadOnlyListBuilder;
import app.common.LoaderCallback;
import app.concurrent.Completer;
import app.emoji.FontConfig;
import app.encoder.DataSpace;
import app.encoder.EncoderImpl;
import app.encoder.EncoderState;
import app.encoder.InputCallback;
import app.encoder.VideoEncoderConfig;
import app.event.EventInternal;
import app.event.TransportContext;
import app.executor.ScheduledExecutor;
import app.executor.SerialExecutor;
import app.flash.ScreenFlashController;
import app.future.PendingResult;
import app.graphics.GraphicsProcessorTask;
import app.media.MediaPeriodKey;
import app.messaging.IntentHandler;
import app.persistence.EventStore;
import app.player.PlayerController;
import app.player.PlayerListenerTask;
import app.plugin2.CameraRef;
import app.plugin2.FetchRequest;
import app.plugin2.MeteringAction;
import app.plugin2.RequestMonitor;
import app.plugin2.SurfaceRequest;
import app.quirks.DeviceQuirks;
import app.selection.*;
import app.session.SessionCallbackWrapper;
import app.surface.EffectTarget;
import app.surface.SurfaceProcessor;
import app.surface.SurfaceProcessorTask;
import app.task.ResultSource;
import app.tasks.CallbackTask;
import app.transition.TransitionCallback;
import app.transition.TransitionEffect;
import app.transport.DefaultScheduler;
import app.video.SessionState;
import app.video.SurfaceRequestTask;
import app.video.SurfaceUpdateListener;
import app.video.VideoEncoderSession;
import app.video.VideoQuality;
import app.video.VideoRecorder;
import app.video.VideoSpec;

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
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCaptureResult;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Runs each task inline, so effects are visible as soon as run returns.
     */
    final Executor direct = Runnable::run;
    /**
     * A shared recorder at FHD quality with standard dynamic range that uses the inline executor
     * for both its executors. configuredEncoder and the error tests rely on its encoders being
     * created at once.
     */
    final VideoRecorder recorder = new VideoRecorder(direct, direct, new VideoSpec(VideoQuality.FHD), DynamicRangeProfiles.STANDARD, true);

    static void run(Object a, Object b, Object c, int taskId) {
        new TaskRunnable(a, b, c, taskId).run();
    }

    static <T> T proxy(Class<T> type) {
        // Every method of the proxy answers true only when its first argument is the proxy itself,
        // so the equals used by list removal finds this exact instance.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (p, m, a) -> a != null && p == a[0]));
    }

    @Test
    public void listenerGetsErrorOrResults() throws Exception {
        Completer done = new completion.Completer();
        Completer failed = new completion.Completer();
        // Task 2 with a null error hands the result list to the entry's handler. With an error it
        // fails the completer instead.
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
        // Task 3 attaches the observer to the state data of the camera whose id matches. Id "9"
        // matches neither camera, so that run attaches nothing.
        run(new ArrayList<>(List.of(back, front)), (androidx.lifecycle.Observer) seen::add, "1", 3);
        run(new ArrayList<>(List.of(back, front)), (androidx.lifecycle.Observer) seen::add, "9", 3);
        front.stateData().setValue("OPEN");
        back.stateData().setValue("CLOSED");
        // Only the front camera's "OPEN" arrives. The back camera's change is never seen.
        assertEquals(List.of("OPEN"), seen);
    }

    @Test
    public void emojiFontLoadedOrMissingProviderFails() throws Exception {
        LoaderCallback missing = new LoaderCallback();
        LoaderCallback loaded = new LoaderCallback();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        ThreadPoolExecutor executor2 = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        // With no provider registered, task 4 reports the failure message and shuts the executor
        // down.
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
        // Serves three bytes at the provider's emoji font URI, so the load has something to read.
        shadowOf(app.getContentResolver()).registerInputStream(Uri.parse("content://fonts/emoji"), new ByteArrayInputStream(new byte[3]));
        run(new FontConfig(app), loaded, executor2, 4);
        // awaitTermination returns true only after shutdown and the queued load have both
        // finished, so the font is present once it returns.
        assertTrue(executor2.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(3, loaded.font.remaining());
    }

    @Test
    public void processorBoundOrCompleterFailed() {
        SurfaceProcessor processor = new SurfaceProcessor();
        CameraRef camera = new CameraRef();
        Completer bound = new Completer();
        Completer refused = new Completer();
        // Task 5 binds the camera to the processor and completes the completer normally. Task 9
        // with a GraphicsProcessorTask fails its completer instead.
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
        // Task 6 with flag true runs the first runnable; task 10 with flag false runs the second.
        run(new SurfaceProcessorTask(null, true), first, second, 6);
        run(new GraphicsProcessorTask(null, false), first, second, 10);
        assertEquals("12", ran.toString());
    }

    @Test
    public void effectEntryAppliedToCoveredTarget() {
        EffectTarget video = new EffectTarget(2);
        // Task 7 stores the entry's value "blur" on the target built with 2, for the entry key 3.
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
        // Task 8 removes the effect from its callback's pending list.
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
        // Task 12 sets the flag and removes the listener from both the owner's list and the
        // output's pending list.
        run(cancelled, output, listener, 12);
        assertTrue(cancelled.get() && output.owner.listeners.isEmpty() && output.pendingListeners.isEmpty());
    }

    @Test
    public void eventDecoratedAndStored() {
        EventStore store = new EventStore();
        DefaultScheduler scheduler = new DefaultScheduler(Map.of("cct", new DecoratingBackend(30000, null)), store);
        TransportContext context = new TransportContext("cct");
        // The backend registered under "cct" adds the "sdk-version" metadata to the event before
        // storing it.
        new TaskRunnable(scheduler, context, null, new EventInternal("e", Map.of())).run();
        // A context with no registered backend stores nothing, so the store holds events for just
        // one context.
        new TaskRunnable(scheduler, new TransportContext("none"), null, new EventInternal("e", Map.of())).run();
        assertEquals("35", store.events.get(context).get(0).metadata.get("sdk-version"));
        assertEquals(1, store.events.size());
    }

    @Test
    public void metadataExtractedFromParserOutput() {
        Metadata metadata = new Metadata();
        ExternalParser parser = new ExternalParser(Map.of(Pattern.compile("^Title: (.*)"), "title", Pattern.compile("^(\\w+)=(.*)"), ""));
        // Task 21 matches each line against the patterns. A named key stores group 1; the empty
        // key uses group 1 as the key and group 2 as the value. "size 3" matches neither pattern
        // and is skipped.
        run(parser, new ByteArrayInputStream("size 3\nTitle: Hi\nauthor=Ann\n".getBytes()), metadata, 21);
        assertEquals(Map.of("title", List.of("Hi"), "author", List.of("Ann")), metadata.values);
    }

    @Test
    public void intentHandledAndResultSetEvenOnFailure() {
        ResultSource handled = new ResultSource();
        ResultSource failed = new ResultSource();
        run(new IntentHandler(app), new Intent("app.MESSAGE"), handled, 22);
        // A null intent throws NullPointerException, but the count check below shows the result
        // source is counted down anyway.
        assertThrows(NullPointerException.class, () -> run(new IntentHandler(app), null, failed, 22));
        assertEquals("app.MESSAGE", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals(0, handled.done.getCount() + failed.done.getCount());
    }

    @Test
    public void selectionStoredAndViewRefreshed() {
        SelectionAdapter adapter = new SelectionAdapter();
        SelectionState state = new SelectionState(new SelectionView(adapter));
        ItemPayload payload = new ItemPayload();
        // Task 23 records the selected id, puts the payload into the adapter at position 4 and
        // leaves the view not dirty.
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
        // Task 24 completes the completer at once and shows the overlay. The overlay is still
        // visible at 2900 ms and gone at 3000 ms of main-looper time.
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
        // While the controller is inactive, task 25 fails the completer instead of starting
        // metering.
        run(controller, inactive, new MeteringAction(center, center, center, 0), 25);
        controller.active = true;
        controller.completer = earlier;
        // While active, the earlier completer is failed and replaced by the new one, so only one
        // action's completer is held at a time.
        run(controller, completer, new MeteringAction(center, center, center, 1000), 25);
        controller.scheduler.shutdownNow();
        assertTrue(inactive.future.isCompletedExceptionally() && earlier.future.isCompletedExceptionally());
        assertSame(completer, controller.completer);
        // The AF region is 15% of each side of the 4000x3000 array, 600 by 450, centred on
        // (2000,1500). That gives (1700,1275)-(2300,1725).
        assertEquals(new Rect(1700, 1275, 2300, 1725), controller.afRectangles[0].getRect());
        // The characteristics set only an AF region count, and the AE rectangles come out empty.
        assertEquals(0, controller.aeRectangles.length);
        assertEquals(List.of(1), controller.cameraControl.afTriggers);
        // Auto-cancel is scheduled after the action's 1000 ms and the timeout after 5000 ms; both
        // are checked to within 100 ms.
        assertEquals(1000, ((ScheduledFuture<?>) controller.autoCancelHandle).getDelay(TimeUnit.MILLISECONDS), 100);
        assertEquals(5000, ((ScheduledFuture<?>) controller.timeoutHandle).getDelay(TimeUnit.MILLISECONDS), 100);
    }

    /**
     * The controller matches results by the request tag, which carries the session update id. The
     * AF state is set through the result's shadow.
     */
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
        // Kept to check afterwards that settling cancels the timeout.
        Future<?> timeout = controller.timeoutHandle;
        CameraCaptureSession.CaptureCallback callback = controller.cameraControl.sessionCaptureCallback;
        // A lock reported for an earlier session update, and a scan, settle nothing.
        callback.onCaptureCompleted(null, null, focusResult(0, CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED));
        callback.onCaptureCompleted(null, null, focusResult(1, CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN));
        assertFalse(completer.future.isDone());
        // A lock reported for update 1 completes the completer with true, cancels the timeout and
        // clears the controller's completer.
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
        // Task 26 forwards onSurfacePrepared once to the wrapped callback, here with a null
        // session and surface.
        run(new SessionCallbackWrapper(callback), null, null, 26);
        assertEquals(1, prepared.size());
    }

    @Test
    public void defaultRemovesRequestFromMonitor() {
        RequestMonitor monitor = new RequestMonitor();
        PendingResult request = proxy(PendingResult.class);
        monitor.pendingRequests.add(request);
        // Id 99 takes the default branch, which removes the request from the monitor's pending
        // list.
        run(monitor, null, request, 99);
        assertTrue(monitor.pendingRequests.isEmpty());
    }

    SurfaceRequest request(String cameraId) {
        // A 960x540 request at 15 to 30 fps for the given camera id.
        SurfaceRequest request = new SurfaceRequest(new Size(960, 540));
        request.camera = new CameraRef();
        request.camera.cameraId = cameraId;
        request.frameRateRange = new Range<>(15, 30);
        return request;
    }

    // The encoder of a session configured through task 11.
    EncoderImpl configuredEncoder() {
        run(new SurfaceRequestTask(recorder), request("1"), Timebase.UPTIME, 11);
        return recorder.encoderSession.videoEncoder;
    }

    @Test
    public void surfaceRequestConfiguresANewSessionUnlessServicedOrBound() {
        // The registry is process-wide, so the quirk is added only when no earlier test has
        // registered it.
        if (DeviceQuirks.QUIRKS.get(MediaCodecDefaultDataSpaceQuirk.class) == null) {
            DeviceQuirks.QUIRKS.register(new MediaCodecDefaultDataSpaceQuirk());
        }
        // Camera 0 has a 1080p profile at 12 Mbps, 30 fps; camera 1 has none.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_1080P, ShadowCamcorderProfile.createProfile(
                0, CamcorderProfile.QUALITY_1080P, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.HEVC,
                12_000_000, 30, 1920, 1080, 0, 0, 0, 0));
        // Encoders are made on a queued I/O executor, so the session is seen while it is bound.
        List<Runnable> io = new ArrayList<>();
        VideoRecorder recorder = new VideoRecorder(direct, io::add, new VideoSpec(VideoQuality.FHD), DynamicRangeProfiles.STANDARD, true);
        SurfaceRequestTask task = new SurfaceRequestTask(recorder);
        VideoEncoderSession initial = recorder.encoderSession;
        SurfaceRequest request = request("0");
        run(task, request, Timebase.UPTIME, 11);
        VideoEncoderSession session = recorder.encoderSession;
        // The first run replaces the recorder's initial session with a new one bound to this
        // request.
        assertNotSame(initial, session);
        assertSame(request, session.surfaceRequest);
        // The same request again keeps the bound session.
        run(task, request, Timebase.UPTIME, 11);
        assertSame(session, recorder.encoderSession);
        io.forEach(Runnable::run);
        // Running the queued I/O work brings the session to READY, completes its ready future and
        // services the request.
        assertEquals(SessionState.READY, session.state);
        assertTrue(session.readyFuture.isDone() && request.isServiced());
        assertSame(session.videoEncoder, recorder.videoEncoder);
        VideoEncoderConfig config = recorder.videoEncoderConfig;
        assertEquals("video/hevc", config.mimeType);
        // 3 Mbps is 12 Mbps times the area ratio of 960x540 to 1920x1080, which is one quarter;
        // the 30 fps fits inside the 15 to 30 range.
        assertEquals(3_000_000, config.bitrate);
        assertEquals(30, config.frameRate);
        assertEquals(DataSpace.SDR, config.dataSpace);
        assertEquals(Timebase.UPTIME, config.inputTimebase);
        // A serviced request is ignored.
        run(task, request, Timebase.UPTIME, 11);
        assertSame(session, recorder.encoderSession);

        // Without a profile the default supplier works from the quality.
        run(task, request("1"), Timebase.REALTIME, 11);
        assertNotSame(session, recorder.encoderSession);
        // Camera 1 has no profile, so the default supplier is used, giving avc at 12 Mbps.
        assertEquals("video/avc", recorder.videoEncoderConfig.mimeType);
        assertEquals(12_000_000, recorder.videoEncoderConfig.bitrate);
    }

    @Test
    public void audioCallbackIsStoredOnlyBeforeStart() {
        AudioSource source = new AudioSource();
        CallbackTask callback = new CallbackTask(12, null, null, false);
        // Task 14 stores the callback and its executor while the source has not started.
        run(source, direct, callback, 14);
        assertSame(callback, source.callback);
        assertSame(direct, source.callbackExecutor);
        source.state = AudioSource.State.STARTED;
        // Once the source is STARTED, the same call fails with an AssertionError.
        assertThrows(AssertionError.class, () -> run(source, direct, callback, 14));
    }

    @Test
    public void audioStreamCallbackIsSetAndRecordingCallbackRegisteredOnce() {
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, 4096);
        AudioStreamImpl stream = new AudioStreamImpl(record);
        AudioSource source = new AudioSource();
        SerialExecutor executor = new SerialExecutor(direct);
        // Task 15 sets the stream's callback and executor and registers a recording callback on
        // the AudioRecord.
        run(new AudioStreamWrapper(stream), source, executor, 15);
        Object registered = stream.recordingCallback;
        run(new AudioStreamWrapper(stream), source, executor, 15);
        assertSame(source, stream.callback);
        assertSame(executor, stream.callbackExecutor);
        // A second run keeps the same registered callback object and does not register another.
        assertSame(registered, stream.recordingCallback);
        // Registered exactly once: it unregisters once, then is unknown.
        record.unregisterAudioRecordingCallback(stream.recordingCallback);
        assertThrows(IllegalArgumentException.class, () -> record.unregisterAudioRecordingCallback(stream.recordingCallback));

        stream.started.set(true);
        // Once the stream has started, setting its callback throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> run(new AudioStreamWrapper(stream), source, executor, 15));
    }

    @Test
    public void playerPeriodQueueIsUpdated() {
        PlayerController player = new PlayerController();
        player.timeline.addAll(Arrays.asList("a", "b"));
        player.currentPeriodIndex = 1;
        EventCollector collector = new EventCollector(player);
        MediaPeriodKey a = new MediaPeriodKey("a");
        MediaPeriodKey b = new MediaPeriodKey("b");
        // Task 16 replaces the tracker's queue with the built list. The first entry becomes the
        // playing period, the given b becomes the reading period, and b is also the current
        // period.
        run(new PlayerListenerTask(collector), new ReadOnlyListBuilder().add(a).add(b), b, 16);
        PeriodQueueTracker tracker = collector.periodTracker;
        assertEquals(Arrays.asList(a, b), tracker.queue);
        assertSame(a, tracker.playingPeriod);
        assertSame(b, tracker.readingPeriod);
        assertSame(b, tracker.currentPeriod);
        assertEquals(2, tracker.timelines.size());

        // An empty queue keeps the periods; a null reading period is then allowed.
        run(new PlayerListenerTask(collector), new ReadOnlyListBuilder(), null, 16);
        assertTrue(tracker.queue.isEmpty());
        assertSame(a, tracker.playingPeriod);
        // A non-empty queue with a null reading period throws NullPointerException.
        assertThrows(NullPointerException.class, () -> run(new PlayerListenerTask(collector), new ReadOnlyListBuilder().add(a), null, 16));
    }

    @Test
    public void encodeErrorIsDelivered() {
        IllegalStateException cause = new IllegalStateException("codec");
        // The four-argument form with recorder, 0, a message and a cause delivers an error
        // carrying both to the recorder.
        new TaskRunnable(recorder, 0, "Encoder error", cause).run();
        assertEquals("Encoder error", recorder.encodeError.getMessage());
        assertSame(cause, recorder.encodeError.getCause());
    }

    @Test
    public void encoderStopsOrFlushesThenReleasesOrRestarts() {
        List<String> steps = new ArrayList<>();
        Runnable step = () -> steps.add("ran");
        // Surface attached: flushed in place, so no reset is needed.
        EncoderImpl encoder = configuredEncoder();
        encoder.state = EncoderState.STARTED;
        // Task 18 on a started encoder with its surface still attached ends CONFIGURED with
        // codecReset true.
        run(encoder, new ArrayList<>(), step, 18);
        assertEquals(EncoderState.CONFIGURED, encoder.state);
        assertTrue(encoder.codecReset);
        // A pending start restarts, and pauses again when it was paused.
        encoder.state = EncoderState.PENDING_START_PAUSED;
        run(encoder, new ArrayList<>(), step, 18);
        assertEquals(EncoderState.PAUSED, encoder.state);
        assertFalse(encoder.codecReset);

        // The camera lets the surface go: a plain stop, then a reset.
        recorder.encoderSession.surfaceRequest.releaseCompleter.set(null);
        encoder.state = EncoderState.STARTED;
        run(encoder, new ArrayList<>(), step, 18);
        assertEquals(EncoderState.CONFIGURED, encoder.state);
        assertFalse(encoder.codecReset);

        // From PENDING_RELEASE the encoder ends RELEASED.
        encoder.state = EncoderState.PENDING_RELEASE;
        run(encoder, new ArrayList<>(), step, 18);
        assertEquals(EncoderState.RELEASED, encoder.state);
        // The step runnable ran once on each of the four runs.
        assertEquals(4, steps.size());
    }

    @Test
    public void stateObserverIsRegisteredAndSentTheLatestState() {
        EncoderImpl encoder = configuredEncoder();
        List<Runnable> posted = new ArrayList<>();
        Executor queue = posted::add;
        // Task 19 registers the recorder with this executor and posts the current state to it
        // immediately.
        run(encoder.stateObservers, recorder, queue, 19);
        assertSame(queue, encoder.stateObservers.observers.get(recorder));
        assertEquals(1, posted.size());
        posted.get(0).run();
        // Running the posted job delivers CONFIGURED, the state of a freshly configured encoder.
        assertEquals(EncoderState.CONFIGURED, recorder.encoderState);
    }

    @Test
    public void inputCallbackIsPostedUnlessInError() {
        EncoderImpl encoder = configuredEncoder();
        List<Runnable> posted = new ArrayList<>();
        // Task 20 posts the input callback to the executor, and running it marks the recorder as
        // encoding.
        run(new InputCallback(encoder), (Executor) posted::add, recorder, 20);
        assertEquals(1, posted.size());
        posted.get(0).run();
        assertTrue(recorder.encoding);

        encoder.state = EncoderState.ERROR;
        run(new InputCallback(encoder), (Executor) posted::add, recorder, 20);
        // In the ERROR state nothing is posted, so the list still holds only the first job.
        assertEquals(1, posted.size());
    }
}
