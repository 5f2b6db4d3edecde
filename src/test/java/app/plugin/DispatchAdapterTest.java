/*
 * Checks DispatchAdapter by building it around many different targets, each paired with an integer
 * selector, and calling the interface method that target answers to. Each test then checks the
 * effect through the target's own state or through the shared `got` list, which callbacks fill in
 * call order. Frame is a fake 2x2 camera image that counts its closes, and reader() wraps a fixed
 * ImageProxy as a FrameReader. Robolectric simulates the Android classes, log capture and the main
 * looper. Tests that wait on background work poll for up to a second rather than assuming it has
 * finished.
 */
package app.plugin;

import static org.junit.Assert.*;

import analysis.*;
import android.content.*;
import android.graphics.*;
import android.media.*;
import android.net.Uri;
import android.os.*;
import android.util.Size;
import android.view.*;
import android.view.inputmethod.InputContentInfo;
import android.widget.*;
import androidx.lifecycle.MutableLiveData;
import app.camera.wrap.CompositeHandler;
import app.dispatch.*;
import app.plugin2.*;
import async.TaskResult;
import base.*;
import camera.*;
import capture.*;
import com.sun.net.httpserver.HttpServer;
import concurrent.Completer;
import core.*;
import editing.TextInputView;
import engine.*;
import futures.ImmediateFuture;
import host.*;
import inputinfo.*;
import inputs.*;
import io.flutter.view.TextureRegistry;
import jobs.*;
import jsonenc.*;
import media.StreamInfo;
import payload.LogBatch;
import pipeline.CaptureStage;
import reprocess.ImageForwarder;
import settable.*;
import subtitles.*;
import text.CueSink;
import transport.TransportBackend;

import java.io.ByteArrayOutputStream;
import java.net.*;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.*;
import java.util.zip.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DispatchAdapterTest {
    /**
     * Collects whatever the callbacks under test deliver. JUnit builds a fresh test instance per
     * method, so indexes into it start at zero in every test.
     */
    private final List<Object> got = new ArrayList<>();

    // A 2x2 YUV_420_888 camera image; records its closes and timestamp.
    static final class Frame extends Image {
        /**
         * A count rather than a flag, so tests can assert that exactly one close happened.
         */
        int closed;
        long timestamp;

        Frame() {
            // Marked valid up front so the fake acts as a live image for any base-class code that
            // reads the flag.
            mIsImageValid = true;
        }

        /**
         * 35 is the YUV_420_888 format code, the same one the real ImageReader below is created
         * with.
         */
        @Override public int getFormat() { return 35; }
        @Override public int getWidth() { return 2; }
        @Override public int getHeight() { return 2; }
        @Override public long getTimestamp() { return timestamp; }
        @Override public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
        @Override public int getTransform() { return 0; }
        @Override public int getScalingMode() { return 0; }
        @Override public void close() { closed++; }
        /**
         * Sizes 4, 1 and 1 give a full 2x2 luma plane and one byte per chroma plane, the 4:2:0
         * layout for a 2x2 image.
         */
        @Override public Plane[] getPlanes() { return new Plane[] {plane(4), plane(1), plane(1)}; }

        Plane plane(int size) {
            return new Plane() {
                // The square root of the plane size gives the row width: 2 for the luma plane and
                // 1 for each chroma plane.
                @Override public int getRowStride() { return (int) Math.sqrt(size); }
                @Override public int getPixelStride() { return 1; }
                // Throws once the frame is closed, which is how a later test makes an image that
                // can't be read.
                @Override public ByteBuffer getBuffer() { if (closed > 0) throw new IllegalStateException(); return ByteBuffer.wrap(new byte[size]); }
            };
        }
    }

    /**
     * Both acquire methods return the same proxy every time, so the test's image arrives whichever
     * one the adapter's target calls.
     */
    static FrameReader reader(ImageProxy image) {
        return new FrameReader() {
            @Override public ImageProxy acquireLatestImage() { return image; }
            @Override public ImageProxy nextImage() { return image; }
        };
    }

    @Test
    public void replyLogsErrors() {
        // Of the three replies below (a single-null list, a three-element error list and a
        // non-list value), exactly two must log under the registrar tag with a message naming
        // instance 7.
        var adapter = new DispatchAdapter(new InstanceReference(7), 0);
        adapter.reply(Collections.singletonList(null));
        adapter.reply(Arrays.asList("code", "message", null));
        adapter.reply("unreachable");
        assertEquals(2, ShadowLog.getLogsForTag("PigeonProxyApiRegistrar").stream()
                .filter(log -> log.msg.endsWith("identifier: 7")).count());
    }

    @Test
    public void reportErrorApplyAndForwardEvent() {
        // The error callback receives the exception's message, not the exception. Selectors 27 and
        // 16 pass their value straight through, so `got` keeps call order.
        new DispatchAdapter((ErrorCallback) got::add, 0).reportError(new IllegalStateException("boom"));
        new DispatchAdapter((ValueReceiver) got::add, 27).forwardEvent("received");
        new DispatchAdapter((DartCallback) got::add, 16).forwardEvent("invoked");
        assertEquals(Arrays.asList("boom", "received", "invoked"), got);
        // apply must hand back the callback's own future object, not a copy or a wrapper.
        assertSame(ImmediateFuture.EMPTY, new DispatchAdapter((DartCallback) value -> ImmediateFuture.EMPTY, 0).apply(1));
    }

    @Test
    public void provideSurface() throws Exception {
        var producer = new TextureRegistry.SurfaceProducer();
        // The request's 640x480 size must reach the producer as its width and height. The
        // installed callback must be a CompositeHandler of kind 25 that delegates to this request.
        var request = new PendingSurface(new Size(640, 480));
        new DispatchAdapter(new CameraHost() {}, producer).provideSurface(request);
        var callback = (CompositeHandler) producer.callback;
        assertEquals(Arrays.asList(25, request, 640, 480), Arrays.asList(callback.kind, callback.delegate, producer.width, producer.height));
        // Times out after one second if the adapter never completes the request's surface future.
        var surface = (Surface) request.surfaceCompleter.future.get(1, TimeUnit.SECONDS);
        assertSame(producer.getSurface(), surface);
        callback.onSurfaceCleanup(); // the engine drops the surface: the releaser frees it
        // Release happens asynchronously, so this polls up to 100 times at 10 ms before asserting.
        for (int i = 0; i < 100 && surface.isValid(); i++) Thread.sleep(10);
        assertFalse(surface.isValid());
    }

    @Test
    public void acceptStoresAndOutputsDueSamples() {
        var buffer = new SubtitleBuffer(got::add);
        var adapter = new DispatchAdapter(buffer, 24);
        // Delivered before outputStartTimeUs is raised, so this sample at 100 is output.
        adapter.accept(new TimedCues(List.of("a"), 100, 5));
        buffer.outputStartTimeUs = 1000;
        // 999 is below the new start time of 1000: the sample is stored but not output. The sample
        // at exactly 1000 is output, so the boundary is inclusive.
        adapter.accept(new TimedCues(List.of("b"), 999, 5));
        adapter.accept(new TimedCues(List.of("c"), 1000, 5));
        assertEquals(3, buffer.samples.size());
        assertEquals(Arrays.asList(buffer.samples.get(0), buffer.samples.get(2)), got);
        var cues = new TimedCues(List.of(), 0, 1);
        // With a CueSink target and selector 3, the very same TimedCues object is passed on,
        // landing at index 2 after the two outputs above.
        new DispatchAdapter((CueSink) got::add, 3).accept(cues);
        assertSame(cues, got.get(2));
    }

    @Test
    public void processImageSendsTheFrame() throws Exception {
        var analyzer = new ImageAnalyzer(OutputFormat.JPEG, Runnable::run);
        var image = new Frame(); var dropped = new Frame();
        // With no event sink set, the frame is dropped: it is closed once and lastFrameTime stays
        // 0.
        new DispatchAdapter(analyzer, 0).processImage(new ImageProxyAdapter(dropped));
        assertEquals(List.of(0L, 1), List.of(analyzer.lastFrameTime, dropped.closed));
        analyzer.eventSink = got::add;
        // The outer adapter (selector 2) wraps an inner adapter (selector 0), so processing has to
        // pass through both layers to reach the analyzer.
        new DispatchAdapter(new DispatchAdapter(analyzer, 0), 2).processImage(new ImageProxyAdapter(image));
        var event = (Map<?, ?>) got.get(0);
        var jpeg = (byte[]) event.get("jpegImage");
        // Joins the first two bytes big-endian, 0xFF << 8 | 0xD8, to match the JPEG start-of-image
        // marker.
        assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF);
        // The crop rectangle reported is the whole 2x2 frame.
        assertEquals(Map.of("left", 0, "top", 0, "right", 2, "bottom", 2), event.get("cropRect"));
        assertTrue(analyzer.lastFrameTime > 0);
        // The close happens after the event is sent and may lag, hence the polling.
        for (int i = 0; i < 100 && image.closed == 0; i++) Thread.sleep(10);
        assertEquals(1, image.closed);
    }

    @Test
    public void isInstanceOfAny() {
        var view = new TextView(RuntimeEnvironment.getApplication());
        // True as soon as any listed class matches. An empty class array never matches.
        assertTrue(new DispatchAdapter(new Class<?>[] {ImageView.class, TextView.class}, 0).isInstanceOfAny(view));
        assertFalse(new DispatchAdapter(new Class<?>[0], 0).isInstanceOfAny(view));
    }

    @Test
    public void onImageAvailable() {
        var frame = new Frame();
        var image = new ImageProxyAdapter(frame);
        var holder = new ImageReaderHolder(Runnable::run, reader -> got.add(reader.nextImage()));
        new DispatchAdapter(holder, 3).onImageAvailable(reader(image));
        // Selector 3 both queues the image (queuedCount becomes 1) and passes the reader to the
        // listener, which pulls the test's proxy.
        assertEquals(Arrays.asList(1, image), Arrays.asList(holder.queuedCount, got.get(0)));

        // The camera's reader has its only image out: with no retry left, the request fails with
        // the reader's exception as cause.
        var images = ImageReader.newInstance(2, 2, 35, 1);
        Surface surface = images.getSurface();
        // Posting a drawn canvas is what places an image in the reader. The next line takes it,
        // filling the single slot allowed by maxImages 1.
        surface.unlockCanvasAndPost(surface.lockCanvas(null));
        images.acquireNextImage();
        var stage = new CaptureStage();
        var result = new CompletableResult();
        var request = new app.pipeline.InFlightRequest(new CaptureHandler(Runnable::run, new FetchRequest(null, result, null), 0, null), null);
        stage.currentRequest = new CaptureTask(0, request);
        new DispatchAdapter(stage, 12).onImageAvailable(new ImageReaderAdapter(images));
        var failure = assertThrows(ExecutionException.class, request.captureResult.future::get);
        // The reader's IllegalStateException sits two causes down, under the ExecutionException.
        // isDone confirms that the in-flight request was finished.
        assertTrue(request.isDone && failure.getCause().getCause() instanceof IllegalStateException);
        // The fetch request's result is left in state FALSE.
        assertEquals(Boolean.FALSE, CompletableResult.STATE.get(result));
        // So does an image that can't be read.
        var options = new CaptureOutputOptions();
        options.file = new java.io.File("target/a");
        var handler = new CaptureHandler(Runnable::run, new FetchRequest(null, result = new CompletableResult(), null), 0, options);
        stage.currentRequest = new CaptureTask(1, new app.pipeline.InFlightRequest(handler, null));
        // Closed before delivery, so Frame.getBuffer throws when the stage tries to read it.
        var proxy = new ImageProxyAdapter(new Frame()); proxy.close();
        new DispatchAdapter(stage, 12).onImageAvailable(reader(proxy));
        // A failed read writes no output file and again leaves the result FALSE.
        assertEquals(List.of(false, false), List.of(options.file.exists(), CompletableResult.STATE.get(result)));

        var forwarder = new ImageForwarder(ImageWriter.newInstance(new Surface(new SurfaceTexture(0)), 2));
        // The chained assignment sets both flags. While closed is true, the forwarder must not
        // touch the image, so the timestamp stays 0.
        forwarder.overrideTimestamp = forwarder.closed = true;
        forwarder.timestamp = 77;
        new DispatchAdapter(forwarder, 0).onImageAvailable(reader(image));
        assertEquals(0, frame.timestamp);
        forwarder.closed = false;
        // Stamped, it reaches the writer, which refuses an image of no reader.
        assertThrows(IllegalStateException.class, () -> new DispatchAdapter(forwarder, 0).onImageAvailable(reader(image)));
        // The override timestamp of 77 is applied before the writer throws.
        assertEquals(77, frame.timestamp);
    }

    @Test
    public void scaleTimestampClamps() {
        var adapter = new DispatchAdapter(new StreamInfo(44100, 30000), 0);
        // With 44100 and 30000: 500000 * 44100 / 1000000 = 22050. 10000000 gives 441000, which is
        // clamped to 29999, one below the limit. Negative input clamps to 0.
        assertEquals(Arrays.asList(22050L, 29999L, 0L),
                Arrays.asList(adapter.scaleTimestamp(500000), adapter.scaleTimestamp(10000000), adapter.scaleTimestamp(-1)));
    }

    @Test
    public void sendRequest() throws Exception {
        // Port 0 on loopback picks a free port. The handler decompresses every request body, so
        // each request must arrive gzip-encoded.
        var server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            got.add(exchange.getRequestHeaders().getFirst("X-Goog-Api-Key"));
            got.add(new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes()));
            String path = exchange.getRequestURI().getPath();
            boolean gzip = path.equals("/gzip");
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (var out = gzip ? new GZIPOutputStream(body) : body) {
                out.write("{\"nextRequestWaitMillis\":\"1234\"}".getBytes());
            }
            // Only the /gzip path compresses its reply and says so. Every other path sends a
            // Location header instead, but the status code decides whether it counts.
            exchange.getResponseHeaders().add(gzip ? "Content-Encoding" : "Location", gzip ? "gzip" : "http://elsewhere/");
            int code = path.equals("/moved") ? 302 : path.equals("/busy") ? 503 : 200;
            exchange.sendResponseHeaders(code, 0);
            // Only a 200 reply carries a body, so /moved and /busy have no wait value to parse.
            if (code == 200) body.writeTo(exchange.getResponseBody());
            exchange.close();
        });
        server.start();
        String root = "http://127.0.0.1:" + server.getAddress().getPort();
        var config = new EncoderConfig(Map.of(LogBatch.class, LogBatch.ENCODER), Map.of(), null, true);
        var adapter = new DispatchAdapter(new TransportBackend(5000, new JsonDataEncoder(config)), 0);
        var batch = new LogBatch(List.of(Map.of("a", 1)));
        List<BackendResponse> responses = new ArrayList<>();
        for (String path : List.of("/gzip", "/plain", "/moved", "/busy")) {
            responses.add(adapter.sendRequest(new FetchRequest(new URL(root + path), batch, path.equals("/gzip") ? "key" : null)));
        }
        // First the API key, then the batch encoded under "logRequest", then a null key for
        // /plain, which sent none.
        assertEquals(Arrays.asList("key", "{\"logRequest\":[{\"a\":1}]}", null), got.subList(0, 3));
        // Both 200 replies parse the quoted 1234 whether or not it was gzipped. The Location
        // header becomes a redirect only on 302, and non-200 replies report a wait of 0.
        assertEquals("[200 null 1234, 200 null 1234, 302 http://elsewhere/ 0, 503 null 0]",
                responses.stream().map(r -> r.code + " " + r.redirectUrl + " " + r.waitMillis).toList().toString());
        // A batch holding a plain Object that the encoder can't handle yields code 400.
        assertEquals(400, adapter.sendRequest(new FetchRequest(new URL(root), new LogBatch(List.of(new Object())), null)).code);
        server.stop(0);
        // Once the server is stopped, the failed connection is reported as 500 rather than thrown.
        assertEquals(500, adapter.sendRequest(new FetchRequest(new URL(root), batch, null)).code);
    }

    @Test
    public void commitContent() {
        var view = new TextInputView(RuntimeEnvironment.getApplication());
        // Accepts image types and consumes the payload by returning null after recording it.
        view.setOnReceiveContentListener(new String[] {"image/*"}, (v, payload) -> got.add(payload) ? null : payload);
        var info = new InputContentInfo(Uri.parse("content://a/b"), new ClipDescription("", new String[] {"image/png"}), Uri.parse("https://l/"));
        Bundle options = new Bundle();
        options.putString("key", "value");
        var adapter = new DispatchAdapter(view, 0);
        assertTrue(adapter.commitContent(new ContentWrapper(new InputContentSource(info)), 1, options));
        var payload = (ContentInfo) got.get(0);
        var extras = payload.getExtras();
        // options.size() still being 1 shows the content info was put in a separate extras bundle
        // alongside "key", not added to the caller's bundle.
        assertEquals(Arrays.asList(2, Uri.parse("https://l/"), "value", info, 1), Arrays.asList(payload.getSource(),
                payload.getLinkUri(), extras.getString("key"), (Parcelable) extras.getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO"), options.size()));
        var refused = new InputContentSource(info) {
            @Override public void requestPermission() { throw new SecurityException(); }
        };
        // A SecurityException from requestPermission makes commitContent return false.
        assertFalse(adapter.commitContent(new ContentWrapper(refused), 1, null));
    }

    @Test
    public void handleCallAddsInstances() {
        var registrar = new app.plugin.ApiRegistrar(new InstanceManager(), null);
        var api = new ProxyApi(registrar);
        // Each call passes the new instance's identifier first. A successful reply is a list
        // holding a single null.
        new DispatchAdapter(api, 5).handleCall(List.of(1L), got::add);
        new DispatchAdapter(new dispatch.ChannelBinding(registrar), 6).handleCall(List.of(2L, "channel"), got::add);
        new DispatchAdapter(new StorageProxyApi(registrar), 8).handleCall(List.of(3L), got::add);
        new DispatchAdapter(new HandlerProxyApi(registrar), 0).handleCall(List.of(4L), got::add);
        // Reusing identifier 1 fails, and the reply's first element names
        // IllegalArgumentException.
        new DispatchAdapter(api, 5).handleCall(List.of(1L), got::add);
        List<?> none = Collections.singletonList(null);
        assertEquals(Arrays.asList(none, none, none, none), got.subList(0, 4));
        assertEquals("IllegalArgumentException", ((List<?>) got.get(4)).get(0));
        var instances = registrar.instanceManager.instances;
        assertTrue(instances.get(1L) instanceof ProxyClient && instances.get(4L) instanceof ProxyHandler && instances.get(3L) != null);
        // ChannelBinding takes the second argument as the client's name.
        assertEquals("channel", ((NamedProxyClient) instances.get(2L)).name);
    }

    @Test
    public void onLocationDeliversValueOrNull() {
        var found = new TaskResult();
        var failed = new TaskResult();
        for (TaskResult task : List.of(found, failed)) {
            // The same kind of listener serves both tasks. It delivers the result on success and
            // null on failure, and the direct executor makes delivery immediate.
            task.onComplete(Runnable::run, new DispatchAdapter((LocationReceiver) got::add, 0));
        }
        found.setResult("here");
        failed.setError(new RuntimeException());
        assertEquals(Arrays.asList("here", null), got);
    }

    @Test
    public void completeFuture() throws Exception {
        var registry = new CameraRegistry();
        var release = new Completer();
        registry.cameras.put("0", new core.CameraResource() {
            @Override public LiveDataOwner info() { return null; }
            @Override public listenable.PendingFuture release() { got.add("released"); return release.future; }
        });
        var controller = Executors.newSingleThreadExecutor();
        var system = new CameraSystem(new CameraEngine(new Scheduler(new Handler(Looper.getMainLooper()))),
                null, Runnable::run, controller, registry);
        Completer shutdown = new Completer(), again = new Completer(), fetched = new Completer();
        new DispatchAdapter(system, 1).completeFuture(shutdown);
        new DispatchAdapter(system, 1).completeFuture(again);
        // The controller executor is shut down at once, but shutdown stays pending until the
        // camera's release future completes.
        assertTrue(controller.isShutdown() && !shutdown.future.isDone());
        // The second completeFuture call triggers no second release. The camera is released only
        // once.
        assertEquals(List.of("released"), got);
        release.set(null);
        // Completing the release finishes both waiting futures and clears the registry's resources
        // and its deinit future.
        assertTrue(shutdown.future.isDone() && again.future.isDone() && registry.resources.isEmpty() && registry.deinitFuture == null);

        var live = new MutableLiveData();
        live.setValue(new LiveResult("observed"));
        new DispatchAdapter(new FetchRequest(live, null, null), 14).completeFuture(fetched);
        // LiveData delivers through the main looper, so idling it runs the observer that completes
        // `fetched` with the unwrapped value.
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("observed", fetched.future.get());
        var settable = new SettableResult();
        var output = new SurfaceOutputHandle();
        new DispatchAdapter(settable, 18).completeFuture(fetched);
        new DispatchAdapter(output, 0).completeFuture(again);
        // Selectors 18 and 0 simply store the given completer on the target, so it can be
        // completed later.
        assertEquals(Arrays.asList(fetched, again), Arrays.asList(settable.completer, output.closeCompleter));
    }
}
