package app.plugin2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import app.camera2.CaptureCallbackAdapter;
import app.dispatch.HandlerProxyApi;
import app.dispatch.InstanceManager;
import app.dispatch.ProxyHandler;
import app.events.EventSinkProxy;
import app.firebase.AppInitResult;
import app.firebase.CorePluginHandler;
import app.firebase.OptionsMessage;
import app.playback.AudioOutput;
import app.plugin.ApiRegistrar;
import app.plugin.MessageCodecs;
import app.sink.TrackConfig;

import android.hardware.camera2.*;
import android.media.*;
import android.net.http.SslError;
import android.net.http.SslCertificate;
import android.os.*;
import android.webkit.*;

import io.flutter.embedding.engine.dart.DartMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCaptureResult;
import org.robolectric.shadows.TotalCaptureResultBuilder;

import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.*;

@RunWith(RobolectricTestRunner.class)
public class CallbackTaskTest {
    final List<Object> got = new ArrayList<>();

    @Test
    public void takePictureReachesTheUseCaseUnchanged() {
        StillCaptureUseCase useCase = new StillCaptureUseCase();
        CaptureOutputOptions options = new CaptureOutputOptions();
        Executor executor = Runnable::run;
        FetchRequest callback = new FetchRequest(null, null, null);
        new CallbackTask(useCase, options, executor, callback, 0).run();
        FetchRequest request = (FetchRequest) useCase.requestIssuer.activeRequest.request;
        assertEquals(Arrays.asList(options, executor, callback), Arrays.asList(request.first, request.second, request.third));
    }

    @Test
    public void webViewClientCallbacksAreSentOnTheirChannels() {
        DartMessenger messenger = new DartMessenger();
        InstanceManager instances = new InstanceManager();
        ProxyHandler handler = new ProxyHandler(new HandlerProxyApi(new ApiRegistrar(instances, messenger)));
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{WebResourceRequest.class}, (p, m, a) -> null);
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() {
                return 0;
            }

            public CharSequence getDescription() {
                return null;
            }
        };
        Object[][] args = {{Message.obtain(), Message.obtain()}, {new SslErrorHandler(), new SslError(0, (SslCertificate) null, "u")},
                {request, error}, {request, new WebResourceResponse("text/html", "utf-8", null)}};
        String[] methods = {"onFormResubmission", "onReceivedSslError", "onReceivedRequestError", "onReceivedHttpError"};
        List<Object> all = Arrays.asList(handler, view, args[0][0], args[0][1], args[1][0], args[1][1], request, error, args[3][1]);
        for (int i = 0; i < all.size(); i++) {
            instances.addInstance(i, all.get(i));
        }
        long[][] ids = {{2, 3}, {4, 5}, {6, 7}, {6, 8}};
        for (int kind = 1; kind <= 4; kind++) {
            messenger.peer.setMessageHandler("dev.flutter.pigeon.webview_flutter_android.WebViewClient." + methods[kind - 1], (message, reply) -> got.add(MessageCodecs.STANDARD.decodeMessage(message)));
            Object[] a = args[kind - 1];
            new CallbackTask(handler, view, a[0], a[1], kind).run();
            assertEquals(Arrays.asList(0L, 1L, ids[kind - 1][0], ids[kind - 1][1]), got.remove(0));
            int k = kind;
            assertThrows(NullPointerException.class, () -> new CallbackTask(handler, view, a[0], null, k).run());
            assertTrue(got.isEmpty());
        }
    }

    @Test
    public void errorReachesTheWrappedSink() {
        EventSinkProxy sink = new EventSinkProxy(null) {
            public void error(String code, String message, Object details) {
                got.addAll(Arrays.asList(code, message, details));
            }
        };
        new CallbackTask(new EventSinkProxy(sink), "code", "message", 7, 5).run();
        assertEquals(Arrays.asList("code", "message", 7), got);
    }

    @Test
    public void trackIsReleasedAndTheExecutorShutDownEvenWhenReleaseThrows() throws Exception {
        TrackConfig config = new TrackConfig();
        ExecutorService executor = AudioOutput.releaseExecutor = Executors.newSingleThreadExecutor();
        AudioOutput.pendingReleaseCount = 1;
        Handler handler = new Handler(Looper.getMainLooper());
        assertThrows(NullPointerException.class, () -> new CallbackTask(null, (app.audio.AudioSinkListener) got::add, handler, config, 6).run());
        assertTrue(executor.isShutdown());
        assertNull(AudioOutput.releaseExecutor);

        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 4096, AudioTrack.MODE_STREAM);
        AudioOutput.releaseAsync(track, got::add, config);
        assertTrue(AudioOutput.releaseExecutor.awaitTermination(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
        assertEquals(Arrays.asList(config, config), got);
        assertNull(AudioOutput.releaseExecutor);
    }

    @Test
    public void firebaseAppIsInitialisedFromCheckedOptions() throws Exception {
        CorePluginHandler plugin = new CorePluginHandler(RuntimeEnvironment.getApplication());
        AppInitResult result = (AppInitResult) plugin.initializeApp("one", new OptionsMessage("key", "id", null, "p", "one.example", null, null, null)).get();
        assertEquals("one", result.name);
        assertEquals("one.example", result.options.authDomain);
        String[][] failing = {{"", "id", "ApiKey must be set."}, {"key", "", "ApplicationId must be set."}};
        for (String[] f : failing) {
            ExecutionException e = assertThrows(ExecutionException.class, () -> plugin.initializeApp("two", new OptionsMessage(f[0], f[1], null, null, null, null, null, null)).get());
            assertEquals(f[2], e.getCause().getMessage());
        }
    }

    @Test
    public void captureCallbacksReachTheWrappedCallback() {
        CaptureCallbackAdapter adapter = new CaptureCallbackAdapter(new CameraCaptureSession.CaptureCallback() {
            public void onCaptureCompleted(CameraCaptureSession s, CaptureRequest r, TotalCaptureResult result) {
                got.add(result);
            }

            public void onCaptureProgressed(CameraCaptureSession s, CaptureRequest r, CaptureResult result) {
                got.add(result);
            }

            public void onCaptureFailed(CameraCaptureSession s, CaptureRequest r, CaptureFailure failure) {
                got.add(failure);
            }
        }, Runnable::run);
        List<Object> sent = Arrays.asList(TotalCaptureResultBuilder.newBuilder().build(), ShadowCaptureResult.newCaptureResult(), new CaptureFailure(null, 0, false, 0, 0, null));
        for (int i = 0; i < 3; i++) {
            new CallbackTask(adapter, null, null, sent.get(i), 8 + i).run();
        }
        assertEquals(sent, got);
    }
}
