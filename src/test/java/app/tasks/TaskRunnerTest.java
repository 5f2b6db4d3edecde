/*
 * Tests TaskRunner, a Runnable whose kind integer decides what to do with its target and payload,
 * across camera, capture, player, web view, live data and future types. The run helper builds one
 * task and runs it on the calling thread, and outcomes go into the shared got list or into the
 * target's own fields. Native graphics mode gives real bitmap encoding and decoding, which the
 * recolouring test needs in order to read actual pixels.
 */
package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.*;
import android.location.*;
import android.media.*;
import android.net.Uri;
import android.os.*;
import android.util.Size;
import androidx.lifecycle.*;
import app.camera.ImageAvailableCallback;
import app.concurrent.Completer;
import app.dispatch.InstanceManager;
import app.plugin.ApiRegistrar;
import app.plugin.DispatchAdapter;
import app.plugin2.*;
import app.plugin2.ImageAvailableListener;
import base.*;
import camera.*;
import capture.*;
import controller.ControllerHolder;
import core.*;
import core.CameraResource;
import dispatch.*;
import engine.*;
import futures.*;
import io.flutter.embedding.engine.dart.DartMessenger;
import java.io.*;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.*;
import jobs.CompletableResult;
import livedata.ValueHolder;
import location.LocationClient;
import media.*;
import picture.CameraParams;
import player.*;
import relay.RelayNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskRunnerTest {
    private final List<Object> got = new ArrayList<>();

    private static void run(Object target, Object payload, int kind) {
        // Runs synchronously, so any exception from the task reaches the test and can be checked
        // with assertThrows.
        new TaskRunner(target, payload, kind).run();
    }

    @Test
    public void imageAvailableReachesCallbackUntilClosed() {
        ImageAvailableCallback callback = got::add;
        ImageReaderAdapter adapter = new ImageReaderAdapter(ImageReader.newInstance(2, 2, 35, 1));
        ImageAvailableListener listener = new ImageAvailableListener(adapter, Runnable::run, callback);
        // While the adapter is open, the event hands the adapter itself to the callback.
        listener.onImageAvailable(null);
        adapter.closed = true;
        // Once the adapter is closed, the event is dropped and nothing is logged.
        listener.onImageAvailable(null);
        ImageReaderHolder holder = new ImageReaderHolder(Runnable::run, callback);
        // Kind 4 hands the holder itself to the callback given as payload.
        run(holder, callback, 4);
        assertEquals(Arrays.asList(adapter, holder), got);
    }

    @Test
    public void tearsDownWorkerThenCompletes() throws Exception {
        HandlerThread thread = new HandlerThread("scheduler");
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        // A long-delayed message is left pending to show that teardown clears the scheduler's
        // queue.
        handler.sendEmptyMessageDelayed(1, 60000);
        CameraEngine engine = new CameraEngine(new Scheduler(handler));
        // A nonzero count shows that teardown empties the engine's cache.
        engine.cache.count = 1;
        ExecutorService delegate = Executors.newSingleThreadExecutor();
        ResultCompleter done = new ResultCompleter();
        // Kind 2 clears the cache, drops pending messages, shuts down the delegate executor, ends
        // the handler thread and then completes done.
        run(new CameraSystem(engine, thread, new ShutdownExecutor(delegate), null, null), done, 2);
        assertEquals(0, engine.cache.count);
        assertFalse(handler.hasMessages(1));
        assertTrue(delegate.isShutdown());
        // Ending the thread takes effect only after its looper finishes, so the test joins before
        // checking isAlive.
        thread.join(5000);
        assertFalse(thread.isAlive());
        assertTrue(done.future.isDone());
    }

    @Test
    public void releasesResourcesAndRequestsSurface() {
        // Kind 3 releases the target and then the payload; with a null payload only the target is
        // released.
        run((ReleasableResource) () -> got.add("a"), (ReleasableResource) () -> got.add("b"), 3);
        run((ReleasableResource) () -> got.add("c"), null, 3);
        PendingSurface request = new PendingSurface(new Size(4, 3));
        // Kind 5 hands the pending surface request to the image source.
        run((ImageSource) got::add, request, 5);
        assertEquals(Arrays.asList("a", "b", "c", request), got);
    }

    @Test
    public void playerEvents() {
        ControllerHolder holder = new ControllerHolder();
        SessionState state = holder.sessionHolder.state;
        // One listener on the session state and one on its event dispatcher; over the three runs
        // they log a flag of 25, an event with code 19, then a session event carrying session.
        state.listeners.callbacks.add((flag, event) -> got.add(flag));
        state.eventDispatcher.listeners.callbacks.add((flag, event) -> got.add(event));
        Format format = new Format();
        // Kind 6 stores format as the state's current format.
        run(holder, format, 6);
        CaptureConfig config = new CaptureConfig();
        // With a null kind the config is stored as the state's capture config.
        new TaskRunner(holder, config, null).run();
        assertSame(config, state.captureConfig);
        Session session = new Session();
        // Kind 8 takes the session and clears the capture config.
        run(holder, session, 8);
        assertNull(state.captureConfig);
        assertSame(format, state.currentFormat);
        assertEquals(25, got.get(0));
        assertEquals(19, ((analytics.CodedEvent) got.get(1)).code);
        assertSame(session, ((events.SessionEvent) got.get(2)).session);
    }

    @Test
    public void postsJavaScriptMessage() {
        DartMessenger messenger = new DartMessenger();
        ApiRegistrar registrar = new ApiRegistrar(new InstanceManager(), messenger);
        messenger.peer.setMessageHandler("dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", (message, reply) -> got.add(registrar.getCodec().decodeMessage(message)));
        // ChannelBinding with kind 6 creates a channel named bridge and stores it under identifier
        // 7.
        new DispatchAdapter(new ChannelBinding(registrar), 6).handleCall(Arrays.asList(7L, "bridge"), reply -> { });
        Object channel = registrar.instanceManager.instances.get(7L);
        // Kind 9 posts the message to Dart along with the channel, which decodes back to the same
        // instance.
        run(channel, "hi", 9);
        assertEquals(Arrays.asList(Arrays.asList(channel, "hi")), got);
    }

    @Test
    public void captureResultsHandedOnOnceInOrder() {
        List<Runnable> queued = new ArrayList<>();
        CompletableResult result = new CompletableResult();
        // The handler's executor only queues its work, so the test chooses when the queued steps
        // run.
        CaptureHandler handler = new CaptureHandler(queued::add, new FetchRequest(null, result, null), 0, null);
        CaptureCallback image = captured(handler);
        CaptureCallback bitmap = captured(handler);
        run(image, image(), 10);
        run(captured(handler), new ValueBox(null), 11);
        run(bitmap, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), 12);
        run(bitmap, new AcquireException("x", null), 13);
        // A second image on the same callback throws, because each result can be handed on only
        // once.
        assertThrows(IllegalStateException.class, () -> run(image, image(), 10));
        // A fresh state's capture future is not complete, so kind 11 refuses it.
        assertThrows(IllegalStateException.class, () -> run(new CaptureCallback(new CaptureState(handler)), null, 11));
        // The second queued step is a kind-16 runner; it is removed so the rest can run without
        // it.
        assertEquals(16, ((TaskRunner) queued.remove(1)).kind);
        queued.forEach(Runnable::run);
        // After the queued work runs, the new step at index 1 is a kind-2 capture task and the
        // result is marked FALSE.
        assertEquals(2, ((CaptureTask) queued.get(1)).kind);
        assertEquals(Boolean.FALSE, CompletableResult.STATE.get(result));
        image.state.aborted = true;
        // For an aborted state, kind 10 closes the image instead of throwing, bringing the closes
        // to two.
        run(image, image(), 10);
        assertEquals(Arrays.asList("close", "close"), got);
        CaptureController controller = new CaptureController();
        controller.pendingStates.add(image.state);
        // Kind 14 removes the finished state from the controller's pending list.
        run(controller, image.state, 14);
        assertTrue(controller.pendingStates.isEmpty());
        // Kind 15 on a fresh handler throws.
        assertThrows(IllegalStateException.class, () -> run(new CaptureHandler(null, null, 0, null), null, 15));
    }

    @Test
    public void savedPictureRecoloredAndLocated() throws Exception {
        File file = File.createTempFile("pic", ".jpg");
        Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        red.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(file));
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_MAKE, "Acme");
        exif.saveAttributes();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Fine location permission and a last known GPS fix let the capture read the location.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.5);
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(activity.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        CameraParams params = new CameraParams(activity);
        // Swaps red and blue.
        params.colorMatrix = Arrays.asList(0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0);
        params.locationOption.enabled = true;
        params.fusedLocationClient = new LocationClient(activity);
        CompletableResult result = new CompletableResult();
        // Kind 16 rewrites the saved JPEG through the colour matrix, keeps its existing EXIF tags,
        // adds the location and completes the result with TRUE.
        run(new CaptureHandler(Runnable::run, new FetchRequest(params, result, new CaptureOutput()), 0, null), new ValueBox(Uri.fromFile(file)), 16);
        assertEquals(Boolean.TRUE, CompletableResult.STATE.get(result));
        int pixel = BitmapFactory.decodeFile(file.getPath()).getPixel(1, 1);
        // The red test image must come back mostly blue after the swap.
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 50);
        ExifInterface saved = new ExifInterface(file.getPath());
        assertEquals("Acme", saved.getAttribute(ExifInterface.TAG_MAKE));
        float[] latLong = new float[2];
        saved.getLatLong(latLong);
        assertEquals(48.5, latLong[0], 1e-4);
    }

    @Test
    public void lastReleasedCameraCompletesDeinit() {
        CameraRegistry registry = new CameraRegistry();
        CameraResource first = camera(null);
        CameraResource second = camera(null);
        registry.resources.addAll(Arrays.asList(first, second));
        Completer completer = new Completer();
        registry.releaseCompleter = completer;
        registry.deinitFuture = completer.future;
        // Releasing one of two resources leaves deinit pending.
        run(registry, first, 19);
        assertFalse(completer.future.isDone());
        run(registry, second, 19);
        // Releasing the last resource completes the release completer and clears deinitFuture.
        assertTrue(completer.future.isDone());
        assertNull(registry.deinitFuture);
    }

    @Test
    public void resultsToListenersAndCompleters() throws Exception {
        ResultListener listener = new ResultListener() {
            public void onResult(Object value) {
                got.add(value);
            }

            public void onError(Throwable error) {
                got.add(error);
            }
        };
        // Kind 20 passes the future's value to the listener's onResult.
        run(new FutureHolder(new ImmediateFuture("done")), listener, 20);
        // Kind 22 gives the listener in the entry's key the value held by the LiveResult.
        run(new AbstractMap.SimpleEntry<>(listener, null), new LiveResult("entry"), 22);
        MutableLiveData live = new MutableLiveData();
        FetchRequest request = new FetchRequest(live, null, null);
        // With no live value yet, kind 23 gives the listener nothing.
        run(request, listener, 23);
        ResultCompleter empty = new ResultCompleter();
        ResultCompleter filled = new ResultCompleter();
        // Kind 24 with no value fails the completer exceptionally.
        run(request, empty, 24);
        live.setValue(new LiveResult("live"));
        run(request, listener, 23);
        run(request, filled, 24);
        got.add(filled.future.get());
        assertEquals(Arrays.asList("done", "entry", "live", "live"), got);
        assertTrue(empty.future.isCompletedExceptionally());
        IOException failure = new IOException();
        // A failed future reaches onError as an ExecutionException that wraps the original
        // failure.
        run(new FutureHolder(new app.futures.FailedFuture(failure, 0)), listener, 20);
        assertSame(failure, ((ExecutionException) got.get(4)).getCause());
    }

    @Test
    public void surfaceTerminationCountedOrReported() {
        DeferrableSurface surface = new DeferrableSurface();
        surface.terminationFuture.complete(null);
        DeferrableSurface.USED_COUNT.set(2);
        // With termination complete, kind 21 lowers the used count from 2 to 1.
        run(surface, "trace", 21);
        assertEquals(1, DeferrableSurface.USED_COUNT.get());
        DeferrableSurface failed = new DeferrableSurface();
        failed.terminationFuture.completeExceptionally(new IOException());
        // Termination that failed makes kind 21 throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> run(failed, "trace", 21));
    }

    @Test
    public void liveStateObservedAndFed() {
        LiveDataOwner info = new LiveDataOwner();
        ValueObserver observer = got::add;
        // Kind 18 starts the observer on the owner's state data, so OPEN is logged.
        run(info, observer, 18);
        info.stateData().setValue("OPEN");
        // Kind 17 on a camera with the same info removes the observer, so CLOSED is never logged.
        run(camera(info), observer, 17);
        info.stateData().setValue("CLOSED");
        ValueHolder holder = new ValueHolder();
        holder.observeForever(got::add);
        LiveData source = new LiveData();
        // Kind 25 adds the source to the holder, whose observer then receives x.
        run(holder, source, 25);
        source.setValue("x");
        // Adding the same source again throws.
        assertThrows(IllegalArgumentException.class, () -> run(holder, source, 25));
        // A source added while nothing observes: the first observer gets its value once.
        ValueHolder inactive = new ValueHolder();
        LiveData valued = new LiveData();
        valued.setValue("y");
        run(inactive, valued, 25);
        inactive.observeForever(got::add);
        assertEquals(Arrays.asList("OPEN", "x", "y"), got);
    }

    @Test
    public void remainingKinds() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Kind 0 copies every byte of the input stream to the output.
        run(new ByteArrayInputStream(new byte[] {1, 2, 3}), out, 0);
        assertArrayEquals(new byte[] {1, 2, 3}, out.toByteArray());
        CountDownLatch latch = new CountDownLatch(1);
        // Kind 26 counts the latch down even when the task throws, and the task's exception still
        // reaches the caller.
        assertThrows(IllegalStateException.class, () -> run((Task) () -> { throw new IllegalStateException(); }, latch, 26));
        assertEquals(0, latch.getCount());
        ResultCompleter completer = new ResultCompleter();
        Completer other = new Completer();
        // Kind 27 completes the completer and cancels the other future.
        run(completer, other.future, 27);
        assertTrue(completer.future.isDone() && other.future.isCancelled());
        // Kind 28 calls the listener with null, which is the only entry got holds.
        run((ImageReleaseListener) got::add, null, 28);
        RelayNode last = new RelayNode(null);
        // An unmatched kind passes the payload along the chain until it is stored in the last
        // node.
        run(new RelayNode(last), "payload", 99);
        assertEquals(Arrays.asList((Object) null), got);
        assertEquals("payload", last.value);
    }

    /**
     * The capture future is completed beforehand so that kinds 10 and 11 accept the callback.
     */
    private static CaptureCallback captured(CaptureHandler handler) {
        CaptureState state = new CaptureState(handler);
        state.captureFuture.complete(null);
        return new CaptureCallback(state);
    }

    private static CameraResource camera(LiveDataOwner info) {
        return new CameraResource() {
            public LiveDataOwner info() {
                return info;
            }

            public listenable.PendingFuture release() {
                // Release completes at once, so the registry sees each release finished as soon as
                // it asks.
                return ImmediateFuture.EMPTY;
            }
        };
    }

    private ImageProxy image() {
        // Every method call on this image, close included, is logged by name and returns null.
        return (ImageProxy) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ImageProxy.class}, (proxy, method, args) -> {
            got.add(method.getName());
            return null;
        });
    }
}
