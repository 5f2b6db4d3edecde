package app.dispatch;

import static org.junit.Assert.*;

import android.hardware.camera2.params.DynamicRangeProfiles;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.Range;
import android.util.Size;

import androidx.camera.video.internal.compat.quirk.MediaCodecDefaultDataSpaceQuirk;

import app.analytics.EventCollector;
import app.audio.AudioSource;
import app.audio.AudioStreamImpl;
import app.audio.AudioStreamWrapper;
import app.collect.ReadOnlyListBuilder;
import app.camera.Timebase;
import app.camera2.PeriodQueueTracker;
import app.encoder.DataSpace;
import app.encoder.EncoderImpl;
import app.encoder.EncoderState;
import app.encoder.InputCallback;
import app.encoder.VideoEncoderConfig;
import app.executor.SerialExecutor;
import app.media.MediaPeriodKey;
import app.player.PlayerController;
import app.player.PlayerListenerTask;
import app.plugin2.CameraRef;
import app.plugin2.SurfaceRequest;
import app.quirks.DeviceQuirks;
import app.tasks.CallbackTask;
import app.video.SessionState;
import app.video.SurfaceRequestTask;
import app.video.VideoEncoderSession;
import app.video.VideoQuality;
import app.video.VideoRecorder;
import app.video.VideoSpec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamcorderProfile;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableBTest {
    final Executor direct = Runnable::run;
    final VideoRecorder recorder = new VideoRecorder(direct, direct, new VideoSpec(VideoQuality.FHD), DynamicRangeProfiles.STANDARD, true);

    static void run(Object a, Object b, Object c, int taskId) {
        new TaskRunnable(a, b, c, taskId).run();
    }

    SurfaceRequest request(String cameraId) {
        SurfaceRequest request = new SurfaceRequest(new Size(960, 540));
        request.camera = new CameraRef();
        request.camera.cameraId = cameraId;
        request.frameRateRange = new Range<>(15, 30);
        return request;
    }

    // The encoder of a session configured through job 11.
    EncoderImpl configuredEncoder() {
        run(new SurfaceRequestTask(recorder), request("1"), Timebase.UPTIME, 11);
        return recorder.encoderSession.videoEncoder;
    }

    @Test
    public void surfaceRequestConfiguresANewSessionUnlessServicedOrBound() {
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
        assertNotSame(initial, session);
        assertSame(request, session.surfaceRequest);
        // The same request again keeps the bound session.
        run(task, request, Timebase.UPTIME, 11);
        assertSame(session, recorder.encoderSession);
        io.forEach(Runnable::run);
        assertEquals(SessionState.READY, session.state);
        assertTrue(session.readyFuture.isDone() && request.isServiced());
        assertSame(session.videoEncoder, recorder.videoEncoder);
        VideoEncoderConfig config = recorder.videoEncoderConfig;
        assertEquals("video/hevc", config.mimeType);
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
        assertEquals("video/avc", recorder.videoEncoderConfig.mimeType);
        assertEquals(12_000_000, recorder.videoEncoderConfig.bitrate);
    }

    @Test
    public void audioCallbackIsStoredOnlyBeforeStart() {
        AudioSource source = new AudioSource();
        CallbackTask callback = new CallbackTask(12, null, null, false);
        run(source, direct, callback, 14);
        assertSame(callback, source.callback);
        assertSame(direct, source.callbackExecutor);
        source.state = AudioSource.State.STARTED;
        assertThrows(AssertionError.class, () -> run(source, direct, callback, 14));
    }

    @Test
    public void audioStreamCallbackIsSetAndRecordingCallbackRegisteredOnce() {
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, 4096);
        AudioStreamImpl stream = new AudioStreamImpl(record);
        AudioSource source = new AudioSource();
        SerialExecutor executor = new SerialExecutor(direct);
        run(new AudioStreamWrapper(stream), source, executor, 15);
        Object registered = stream.recordingCallback;
        run(new AudioStreamWrapper(stream), source, executor, 15);
        assertSame(source, stream.callback);
        assertSame(executor, stream.callbackExecutor);
        assertSame(registered, stream.recordingCallback);
        // Registered exactly once: it unregisters once, then is unknown.
        record.unregisterAudioRecordingCallback(stream.recordingCallback);
        assertThrows(IllegalArgumentException.class, () -> record.unregisterAudioRecordingCallback(stream.recordingCallback));

        stream.started.set(true);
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
        assertThrows(NullPointerException.class, () -> run(new PlayerListenerTask(collector), new ReadOnlyListBuilder().add(a), null, 16));
    }

    @Test
    public void encodeErrorIsDelivered() {
        IllegalStateException cause = new IllegalStateException("codec");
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

        encoder.state = EncoderState.PENDING_RELEASE;
        run(encoder, new ArrayList<>(), step, 18);
        assertEquals(EncoderState.RELEASED, encoder.state);
        assertEquals(4, steps.size());
    }

    @Test
    public void stateObserverIsRegisteredAndSentTheLatestState() {
        EncoderImpl encoder = configuredEncoder();
        List<Runnable> posted = new ArrayList<>();
        Executor queue = posted::add;
        run(encoder.stateObservers, recorder, queue, 19);
        assertSame(queue, encoder.stateObservers.observers.get(recorder));
        assertEquals(1, posted.size());
        posted.get(0).run();
        assertEquals(EncoderState.CONFIGURED, recorder.encoderState);
    }

    @Test
    public void inputCallbackIsPostedUnlessInError() {
        EncoderImpl encoder = configuredEncoder();
        List<Runnable> posted = new ArrayList<>();
        run(new InputCallback(encoder), (Executor) posted::add, recorder, 20);
        assertEquals(1, posted.size());
        posted.get(0).run();
        assertTrue(recorder.encoding);

        encoder.state = EncoderState.ERROR;
        run(new InputCallback(encoder), (Executor) posted::add, recorder, 20);
        assertEquals(1, posted.size());
    }
}
