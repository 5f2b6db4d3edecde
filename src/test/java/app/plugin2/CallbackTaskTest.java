/*
 * Robolectric tests that drive CallbackTask, whose final integer chooses which callback it
 * forwards to. They also drive DispatchAdapter, which feeds image-available events and decoded
 * Dart messages into the objects under test. Outcomes are collected in the shared got list, which
 * the reader proxy and several test callbacks append to, so each test asserts on the exact order
 * of its entries. Work posted to the main looper runs only when a test idles that looper, so every
 * check on delivered callbacks or written files comes after an idle call.
 */
package app.plugin2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import app.camera2.CaptureCallbackAdapter;
import app.dispatch.HandlerProxyApi;
import app.dispatch.InstanceManager;
import app.dispatch.ProxyApi;
import app.dispatch.ProxyHandler;
import app.dispatch.SslErrorKind;
import app.events.EventSinkProxy;
import app.firebase.AppInitResult;
import app.firebase.CorePluginHandler;
import app.firebase.OptionsMessage;
import app.playback.AudioOutput;
import app.plugin.ApiRegistrar;
import app.plugin.DispatchAdapter;
import base.FrameReader;
import jobs.CompletableResult;
import picture.CameraParams;
import app.messaging.Codec;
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

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;

@RunWith(RobolectricTestRunner.class)
public class CallbackTaskTest {
    /**
     * Shared log of everything the test callbacks and proxies record; JUnit builds a new test
     * instance per test, so each test starts with it empty.
     */
    final List<Object> got = new ArrayList<>();

    // A camera reader whose latest image is a JPEG of the bytes, or none for null; the image is its
    // own one plane, and its close is recorded.
    FrameReader reader(byte[] jpeg) {
        // The one proxy implements all three interfaces, so acquireLatestImage hands back the
        // proxy as the image, getPlanes returns it as the only plane, and buffer wraps the given
        // bytes. Every other method, close included, is logged to got by name.
        return (FrameReader) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{FrameReader.class, ImageProxy.class, PlaneProxy.class}, (p, m, a) -> switch (m.getName()) {
            case "acquireLatestImage" -> jpeg == null ? null : p;
            case "getPlanes" -> new PlaneProxy[]{(PlaneProxy) p};
            case "buffer" -> ByteBuffer.wrap(jpeg);
            default -> got.add(m.getName());
        });
    }

    @Test
    public void takenPicturesAreSavedAndCompletedOnTheCallersExecutor() throws Exception {
        StillCaptureUseCase useCase = new StillCaptureUseCase();
        List<Runnable> ran = new ArrayList<>();
        // Runs each task at once but also records it, so ran counts how many completions went
        // through the caller's executor rather than another thread.
        Executor caller = task -> {
            ran.add(task);
            task.run();
        };
        // Four captures are queued, each with its own target file i.jpg in the cache directory.
        CompletableResult[] results = new CompletableResult[4];
        for (int i = 0; i < 4; i++) {
            CaptureOutputOptions options = new CaptureOutputOptions();
            options.file = new File(RuntimeEnvironment.getApplication().getCacheDir(), i + ".jpg");
            // Running the task with kind 0 only hands the request to the use case; nothing
            // completes until an image arrives through the capture stage.
            new CallbackTask(useCase, options, caller, new FetchRequest(new CameraParams(null), results[i] = new CompletableResult(), null), 0).run();
        }
        for (int i = 0; i < 3; i++) {
            // Each image event serves the oldest pending request, so the bytes of image i must
            // land in i.jpg and set result i to TRUE.
            new DispatchAdapter(useCase.captureStage, 12).onImageAvailable(reader(new byte[]{-1, -40, (byte) i}));
            // Saving and completion are posted to the main looper, so they happen only during this
            // idle.
            shadowOf(Looper.getMainLooper()).idle();
            assertArrayEquals(new byte[]{-1, -40, (byte) i}, Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getCacheDir(), i + ".jpg").toPath()));
            assertEquals(Boolean.TRUE, CompletableResult.STATE.get(results[i]));
        }
        // Each of the three read images is closed exactly once after its bytes are taken.
        assertEquals(Arrays.asList("close", "close", "close"), got);
        // Three entries means all three successful completions went through the caller's executor.
        assertEquals(3, ran.size());
        // The last picture's image can't be read: it is tried once more, then fails.
        for (int i = 0; i < 2; i++) {
            new DispatchAdapter(useCase.captureStage, 12).onImageAvailable(reader(null));
            shadowOf(Looper.getMainLooper()).idle();
            // On the first missing image (i = 0) result 3 is not yet FALSE; only the second
            // attempt (i = 1) marks it failed.
            assertEquals(i == 1, Boolean.FALSE.equals(CompletableResult.STATE.get(results[3])));
        }
    }

    @Test
    public void webViewClientCallbacksReachDartAsReferences() {
        DartMessenger messenger = new DartMessenger();
        ApiRegistrar registrar = new ApiRegistrar(new InstanceManager(), messenger);
        Codec codec = registrar.getCodec();
        // Dispatching [1] creates a client instance stored under identifier 1 in the instance
        // manager; the call's reply is logged to got and cleared later.
        new DispatchAdapter(new HandlerProxyApi(registrar), 0).handleCall(List.of(1L), got::add);
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        // The view's client is the very instance Dart knows as 1, so every message sent from it
        // names that identifier.
        view.setWebViewClient((ProxyHandler) registrar.instanceManager.instances.get(1L));
        WebViewClient client = view.getWebViewClient();
        // Every method on the request proxy returns whether its first argument is the proxy
        // itself, so equals is true only for this same request.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{WebResourceRequest.class}, (p, m, a) -> p == a[0]);
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() {
                return 0;
            }

            public CharSequence getDescription() {
                return null;
            }
        };
        ClientCertRequest certRequest = new ClientCertRequest() {
            public String[] getKeyTypes() { return null; }
            public java.security.Principal[] getPrincipals() { return null; }
            public String getHost() { return null; }
            public int getPort() { return 0; }
            public void proceed(java.security.PrivateKey key, java.security.cert.X509Certificate[] chain) { }
            public void ignore() { }
            public void cancel() { }
        };
        Message dontResend = Message.obtain(), resend = Message.obtain();
        SslErrorHandler sslHandler = new SslErrorHandler();
        SslError sslError = new SslError(SslError.SSL_EXPIRED, (SslCertificate) null, "u");
        WebResourceResponse response = new WebResourceResponse("text/html", "utf-8", null);
        for (String method : new String[]{"onFormResubmission", "onReceivedSslError", "onReceivedRequestError", "onReceivedHttpError", "onReceivedClientCertRequest", "requestLoading"}) {
            // Each WebViewClient channel on the peer side decodes its message with the registrar's
            // codec, which turns the sent identifiers back into the same Java instances for the
            // final comparison.
            messenger.peer.setMessageHandler("dev.flutter.pigeon.webview_flutter_android.WebViewClient." + method, (message, reply) -> got.add(codec.decodeMessage(message)));
        }
        client.onFormResubmission(view, dontResend, resend);
        client.onReceivedSslError(view, sslHandler, sslError);
        client.onReceivedError(view, request, error);
        client.onReceivedHttpError(view, request, response);
        client.onReceivedClientCertRequest(view, certRequest);
        // The view may load the URL itself, yet the request is still reported to Dart as the sixth
        // message.
        assertFalse(client.shouldOverrideUrlLoading(view, request));
        // Drops the earlier handleCall reply; the six callback messages arrive only during the
        // idle below.
        got.clear();
        shadowOf(Looper.getMainLooper()).idle();
        // Each message lists the client first, then that callback's arguments in call order.
        assertEquals(Arrays.asList(Arrays.asList(client, view, dontResend, resend), Arrays.asList(client, view, sslHandler, sslError),
                Arrays.asList(client, view, request, error), Arrays.asList(client, view, request, response),
                Arrays.asList(client, view, certRequest), Arrays.asList(client, view, request)), got);
        // Kind 3 with null as its last argument throws NullPointerException.
        assertThrows(NullPointerException.class, () -> new CallbackTask(client, view, request, null, 3).run());

        // Dart asks whether the error it was handed has a kind; UNKNOWN has no native value.
        String hasError = "dev.flutter.pigeon.webview_flutter_android.SslError.hasError";
        // Native handler for the hasError channel: it decodes the arguments, runs them through
        // ProxyApi with kind 7, and encodes the result or error as the reply.
        messenger.setMessageHandler(hasError, (message, reply) -> new DispatchAdapter(new ProxyApi(registrar), 7).handleCall(codec.decodeMessage(message), r -> reply.reply(codec.encodeMessage(r))));
        got.clear();
        for (SslErrorKind kind : new SslErrorKind[]{SslErrorKind.EXPIRED, SslErrorKind.UNTRUSTED, SslErrorKind.UNKNOWN}) {
            // The error was built as SSL_EXPIRED, so EXPIRED answers true, UNTRUSTED answers
            // false, and UNKNOWN fails.
            messenger.peer.send(hasError, codec.encodeMessage(Arrays.asList(sslError, kind)), reply -> got.add(codec.decodeMessage(reply)));
        }
        // Successful replies are one-element lists, while an error reply is a list whose first
        // element is the exception's class name.
        assertEquals(Arrays.asList(List.of(true), List.of(false), "IllegalArgumentException"), Arrays.asList(got.get(0), got.get(1), ((List<?>) got.get(2)).get(0)));
    }

    @Test
    public void errorReachesTheWrappedSink() {
        // Records the three error arguments in order, so the assertion shows that none is altered.
        EventSinkProxy sink = new EventSinkProxy(null) {
            public void error(String code, String message, Object details) {
                got.addAll(Arrays.asList(code, message, details));
            }
        };
        // The outer proxy wraps the recording sink, and kind 5 passes code, message and details
        // straight through to it.
        new CallbackTask(new EventSinkProxy(sink), "code", "message", 7, 5).run();
        assertEquals(Arrays.asList("code", "message", 7), got);
    }

    @Test
    public void trackIsReleasedAndTheExecutorShutDownEvenWhenReleaseThrows() throws Exception {
        TrackConfig config = new TrackConfig();
        // The static release executor is swapped for a fresh one, and the pending count is set to
        // 1, so the next release is the last one and must shut the executor down.
        ExecutorService executor = AudioOutput.releaseExecutor = Executors.newSingleThreadExecutor();
        AudioOutput.pendingReleaseCount = 1;
        Handler handler = new Handler(Looper.getMainLooper());
        // Even though kind 6 with a null track throws, the executor is still shut down and the
        // static field cleared.
        assertThrows(NullPointerException.class, () -> new CallbackTask(null, (app.audio.AudioSinkListener) got::add, handler, config, 6).run());
        assertTrue(executor.isShutdown());
        assertNull(AudioOutput.releaseExecutor);

        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 4096, AudioTrack.MODE_STREAM);
        // The field is null here, so this release must create its own executor before queueing the
        // work.
        AudioOutput.releaseAsync(track, got::add, config);
        // The executor shuts itself down after the last pending release, which lets
        // awaitTermination succeed within the timeout.
        assertTrue(AudioOutput.releaseExecutor.awaitTermination(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
        // Over both releases the listener was handed the config twice in all.
        assertEquals(Arrays.asList(config, config), got);
        assertNull(AudioOutput.releaseExecutor);
    }

    @Test
    public void firebaseAppIsInitialisedFromCheckedOptions() throws Exception {
        CorePluginHandler plugin = new CorePluginHandler(RuntimeEnvironment.getApplication());
        // initializeApp returns a future; get waits for the app, whose options keep the given
        // authDomain.
        AppInitResult result = (AppInitResult) plugin.initializeApp("one", new OptionsMessage("key", "id", null, "p", "one.example", null, null, null)).get();
        assertEquals("one", result.name);
        assertEquals("one.example", result.options.authDomain);
        // Each row gives an API key, an application id and the expected message: an empty key or
        // an empty id each fails on its own.
        String[][] failing = {{"", "id", "ApiKey must be set."}, {"key", "", "ApplicationId must be set."}};
        for (String[] f : failing) {
            // The check fails inside the future, so get wraps the message in an
            // ExecutionException.
            ExecutionException e = assertThrows(ExecutionException.class, () -> plugin.initializeApp("two", new OptionsMessage(f[0], f[1], null, null, null, null, null, null)).get());
            assertEquals(f[2], e.getCause().getMessage());
        }
    }

    @Test
    public void captureCallbacksReachTheWrappedCallback() {
        // Runnable::run as the executor makes forwarding synchronous, so got is filled before the
        // loop ends.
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
            // Kinds 8, 9 and 10 forward a completed result, a progressed result and a failure in
            // turn, with null session and request.
            new CallbackTask(adapter, null, null, sent.get(i), 8 + i).run();
        }
        assertEquals(sent, got);
    }
}
