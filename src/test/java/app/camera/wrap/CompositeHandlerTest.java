/*
 * Robolectric tests of CompositeHandler. Each test wraps it around a different object, often with
 * an int that selects its role: barcode accessors, a Flutter event channel, network transport
 * names, YUV and JPEG image processing, audio attributes, content info, listener callbacks,
 * request cancelling, delegation and surface callbacks. The helpers build fake Images from fixed
 * byte planes and strides, wrap them into ProcessedImage packets, and encode Dart method calls
 * with the standard codec.
 */
package app.camera.wrap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.plugin.MessageCodecs;
import app.plugin2.ImageProxyAdapter;
import app.plugin2.PendingRequest;
import app.plugin2.SurfaceHandoff;
import barcode.ContactInfo;
import barcode.UrlInfo;
import cameracore.CameraDetails;
import cameracore.ImageSource;
import capture.EncodeRequest;
import completion.Completer;
import handling.Handler;
import inject.ValueProvider;
import io.flutter.embedding.engine.dart.DartMessenger;
import listeners.ListenerHolder;
import messaging.EventOutput;
import playback.Stream;
import processing.ProcessedImage;
import processing.Runner;
import records.PersonInfo;
import recording.RecorderSession;
import store.Request;
import store.ValueStore;
import support.EmailData;
import support.NameData;
import support.ScanResult;
import support.StructuredData;
import support.UrlData;
import transport.TransportFactory;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.media.Image;
import android.net.NetworkCapabilities;
import android.util.Size;
import android.view.ContentInfo;

import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;
import androidx.media.AudioAttributesImplApi21;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompositeHandlerTest {
    /**
     * Encodes the method names sent to the channel and decodes the events it emits.
     */
    private static final MessageCodecs CODEC = MessageCodecs.STANDARD;

    // The camera's image: planes of bytes with their strides; counts its closes.
    static final class Frame extends Image {
        final int format, width, height;
        final Plane[] planes;
        /**
         * Incremented on each close, so tests can check that processing closes an input image
         * exactly once, including when it throws.
         */
        int closed;

        Frame(int format, int width, int height, Plane... planes) {
            this.format = format;
            this.width = width;
            this.height = height;
            this.planes = planes;
        }

        @Override public int getFormat() { return format; }
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        @Override public long getTimestamp() { return 0; }
        @Override public int getTransform() { return 0; }
        @Override public int getScalingMode() { return 0; }
        @Override public Plane[] getPlanes() { return planes; }
        @Override public void close() { closed++; }
    }

    /**
     * Each getBuffer call wraps the same array in a new ByteBuffer, so reading one buffer does not
     * move another's position.
     */
    static Image.Plane plane(byte[] bytes, int rowStride, int pixelStride) {
        return new Image.Plane() {
            @Override public int getRowStride() { return rowStride; }
            @Override public int getPixelStride() { return pixelStride; }
            @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(bytes); }
        };
    }

    /**
     * The packet takes the frame's own format and size, the given crop and rotation, an identity
     * matrix, and exif from exifFrom when given, otherwise null.
     */
    static ProcessedImage packet(Frame frame, Rect rect, int rotation, ProcessedImage exifFrom) {
        return new ProcessedImage(new ImageProxyAdapter(frame), exifFrom == null ? null : exifFrom.exif, frame.format,
                new Size(frame.width, frame.height), rect, rotation, new Matrix(), null);
    }

    @Test
    public void barcodeValues() {
        ScanResult scan = new ScanResult();
        // Corners (10,20) and (30,5) give the box as min x 10, min y 5, max x 30 and max y 20.
        scan.cornerPoints = new Point[]{new Point(10, 20), new Point(30, 5)};
        scan.urlData = new UrlData();
        scan.urlData.second = "https://example.org";
        StructuredData contact = scan.structuredData = new StructuredData();
        contact.name = new NameData();
        contact.name.first = "Ada";
        EmailData email = new EmailData();
        email.value = "ada@example.org";
        // The null entry is dropped, so the person info lists only one email contact.
        contact.emails = new EmailData[]{null, email};
        contact.values = new String[]{"v"};
        CompositeHandler handler = new CompositeHandler(scan, 0);

        assertEquals(new Rect(10, 5, 30, 20), handler.getBoundingBox());
        UrlInfo url = handler.getUrl();
        // A URL section is reported with kind 1.
        assertEquals(1, url.kind);
        assertEquals("https://example.org", url.second);
        PersonInfo info = handler.getStructuredData();
        assertEquals("Ada", ((PersonInfo) info.first).first);
        assertEquals("ada@example.org", ((ContactInfo) ((List<?>) info.fourth).get(0)).value);
        assertEquals(1, ((List<?>) info.fourth).size());
        // The fifth and sixth lists come back as lists rather than null: empty for the fifth,
        // ["v"] from values for the sixth.
        assertEquals(List.of(), info.fifth);
        assertEquals(List.of("v"), info.sixth);
        // Sections that were never set return null.
        assertNull(handler.getSmsInfo());
        assertNull(handler.getPersonInfo());
        // A scan with no corner points has no bounding box, so the result is null.
        assertNull(new CompositeHandler(new ScanResult(), 0).getBoundingBox());
    }

    // A call from Dart: its name, then null arguments.
    static ByteBuffer call(String method) {
        ByteBuffer name = CODEC.encodeMessage(method);
        // The zero byte stands for the null arguments. flip sets the limit to the bytes written
        // and the position to 0, so the buffer is ready to send.
        return ByteBuffer.allocate(name.remaining() + 1).put(name).put((byte) 0).flip();
    }

    @Test
    public void videoEventChannel() {
        DartMessenger messenger = new DartMessenger();
        // The channel name gets a "." and the camera id appended; with an empty id the bare name
        // is used.
        String channel = "dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents";
        List<Object> events = new ArrayList<>();
        // An event comes as a 0 byte, then its value.
        messenger.peer.setMessageHandler(channel + ".cam1", (message, reply) -> events.add(CODEC.decodeMessage(message.position(1))));
        Stream stream = (Stream) CompositeHandler.createEventChannel(messenger, "cam1").delegate;
        // Sent before any listener exists. The assertion below shows it is held and then delivered
        // first, once listen arrives.
        stream.success("early");

        messenger.peer.send(channel + ".cam1", call("listen"), null);
        stream.success(Map.of("event", "initialized", "duration", 5L));
        assertEquals(List.of("early", Map.of("event", "initialized", "duration", 5L)), events);
        messenger.peer.send(channel + ".cam1", call("cancel"), null);
        // cancel detaches the stream's sink, so later events have nowhere to go.
        assertNull(stream.sink);

        // An empty id makes the channel listen on the name with no suffix.
        Stream bare = (Stream) CompositeHandler.createEventChannel(messenger, "").delegate;
        messenger.peer.send(channel, call("listen"), null);
        assertNotNull(bare.sink);

        ListenerHolder holder = new ListenerHolder();
        // Role 3 stores the event output in the holder on setStreamHandler and clears it again on
        // onCancel; the first argument is passed as null here.
        CompositeHandler other = new CompositeHandler(holder, 3);
        EventOutput output = event -> { };
        other.setStreamHandler(null, output);
        assertSame(output, holder.eventOutput);
        other.onCancel();
        assertNull(holder.eventOutput);
    }

    @Test
    public void transportTypes() {
        // With no capabilities at all, the result is the single name "none".
        assertEquals(List.of("none"), CompositeHandler.getTransportTypes(null));
        // Capability 12 with two transport types gives "wifi" then "vpn". Capability 12 with no
        // transport type gives "other".
        assertEquals(List.of("wifi", "vpn"), CompositeHandler.getTransportTypes(new NetworkCapabilities.Builder()
                .addCapability(12).addTransportType(4).addTransportType(1).build()));
        assertEquals(List.of("other"), CompositeHandler.getTransportTypes(new NetworkCapabilities.Builder().addCapability(12).build()));
    }

    @Test
    public void processImage() throws Exception {
        // An 8x4 frame in format 35: luma is all 200 with row stride 8, and both 4x2 chroma planes
        // are all 128 with row stride 4.
        byte[] luma = new byte[8 * 4];
        Arrays.fill(luma, (byte) 200);
        byte[] chroma = new byte[4 * 2];
        Arrays.fill(chroma, (byte) 128);
        Frame yuv = new Frame(35, 8, 4, plane(luma, 8, 1), plane(chroma, 4, 1), plane(chroma, 4, 1));
        // A handler made without an ImageSource and without the JPEG quirk, reused below as the
        // plain case.
        CompositeHandler plain = new CompositeHandler((ImageSource) null);

        // The crop (2,0)-(6,4) is 4 wide and 4 high. The output is a 4x4 format-256 image whose
        // rect starts at the origin.
        ProcessedImage jpeg = (ProcessedImage) plain.processImage(new EncodeRequest(packet(yuv, new Rect(2, 0, 6, 4), 90, null), 90));
        assertEquals(256, jpeg.format);
        assertEquals(new Size(4, 4), jpeg.size);
        assertEquals(new Rect(0, 0, 4, 4), jpeg.rect);
        // The rotation of 90 is written as EXIF orientation 6.
        assertEquals(6, jpeg.exif.reader.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
        byte[] bytes = (byte[]) jpeg.image;
        Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(4, decoded.getWidth());
        // Luma 200 with chroma 128 decodes to a gray whose green channel is near 200; the delta of
        // 4 allows for JPEG loss.
        assertEquals(200, Color.green(decoded.getPixel(1, 1)), 4);
        float[] values = new float[9];
        jpeg.matrix.getValues(values);
        // Translating by -2 in x undoes the crop's left offset of 2, mapping old coordinates onto
        // the cropped image.
        assertEquals(-2f, values[Matrix.MTRANS_X], 0f);
        // The source frame is closed once after encoding.
        assertEquals(1, yuv.closed);

        // Stray bytes before the real start-of-image marker are cut when the quirk is held.
        byte[] stray = {-1, -40, 0, 17, -1, -40, -1, -38, 1};
        ProcessedImage cut = (ProcessedImage) new CompositeHandler(new IncorrectJpegMetadataQuirk())
                .processImage(new EncodeRequest(packet(new Frame(256, 1, 1, plane(stray, 0, 0)), new Rect(), 0, jpeg), 90));
        // With the quirk held, the output keeps the bytes from index 4, where the second marker
        // begins, to the end.
        assertArrayEquals(Arrays.copyOfRange(stray, 4, 9), (byte[]) cut.image);
        ProcessedImage kept = (ProcessedImage) plain.processImage(new EncodeRequest(packet(new Frame(4101, 1, 1, plane(stray, 0, 0)), new Rect(), 0, jpeg), 90));
        // A format-4101 frame processed by the plain handler keeps every byte unchanged.
        assertArrayEquals(stray, (byte[]) kept.image);

        Frame rgba = new Frame(1, 1, 1, plane(new byte[4], 4, 4));
        // A format-1 frame is rejected with IllegalArgumentException, yet the next assertion shows
        // it was still closed exactly once.
        assertThrows(IllegalArgumentException.class, () -> plain.processImage(new EncodeRequest(packet(rgba, new Rect(), 0, null), 90)));
        assertEquals(1, rgba.closed);
    }

    @Test
    public void audioAttributes() {
        CompositeHandler builder = new CompositeHandler(21);
        // Role 21 builds audio attributes: setUsage(16) is stored as usage 12, while
        // setUsageCompat(14) keeps 14.
        assertEquals(12, ((AudioAttributesImplApi21) builder.setUsage(16).getAudioAttributes()).audioAttributes.getUsage());
        assertEquals(14, ((AudioAttributesImplApi21) builder.setUsageCompat(14).getAudioAttributes()).audioAttributes.getUsage());
    }

    @Test
    public void contentInfo() {
        ClipData clip = ClipData.newPlainText("label", "text");
        ContentInfo info = new ContentInfo.Builder(clip, ContentInfo.SOURCE_CLIPBOARD).setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT).build();
        // Clip, flags and source are read back from the wrapped ContentInfo. toString encloses the
        // platform object's own string in ContentInfoCompat{...}.
        CompositeHandler handler = new CompositeHandler(info);
        assertSame(clip, handler.getClipData());
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, handler.getFlags());
        assertEquals(ContentInfo.SOURCE_CLIPBOARD, handler.getSource());
        assertSame(info, handler.getContentInfo());
        assertEquals("ContentInfoCompat{" + info + "}", handler.toString());
    }

    @Test
    public void listenerRoles() throws Exception {
        // With role 15 the delegate is a CountDownLatch. Any one of onResult, onFailure or
        // onComplete leaves it at zero.
        CompositeHandler[] latches = {new CompositeHandler(15), new CompositeHandler(15), new CompositeHandler(15)};
        latches[0].onResult(null);
        latches[1].onFailure(new Exception());
        latches[2].onComplete();
        for (CompositeHandler latch : latches) {
            assertEquals(0, ((CountDownLatch) latch.delegate).getCount());
        }

        // Role 13 completes the completer with the value passed to onResult, and fails it on
        // onError.
        Completer done = new Completer();
        Completer failed = new Completer();
        new CompositeHandler(done, 13).onResult("v");
        new CompositeHandler(failed, 13).onError(new Exception());
        assertEquals("v", done.future.get());
        assertTrue(failed.future.isCompletedExceptionally());

        int[] runs = {0};
        // Role 6 runs the Runner on success only, so one onResult and one onError leave the count
        // at 1.
        CompositeHandler runner = new CompositeHandler((Runner) () -> runs[0]++, 6);
        runner.onResult(null);
        runner.onError(new Exception());
        assertEquals(1, runs[0]);

        RecorderSession session = new RecorderSession();
        session.endState = 3;
        CompositeHandler recording = new CompositeHandler(session, 0);
        // Role 0 with a RecorderSession: a result moves state to the session's endState, here 3.
        recording.onResult(List.of());
        assertEquals(3, session.state);
        // An error with no recording in progress throws. With a recording in progress and no
        // errorCause it sets state 8; once errorCause is set it sets state 6.
        assertThrows(IllegalStateException.class, () -> recording.onError(new Exception()));
        session.inProgressRecording = new Object();
        recording.onError(new Exception());
        assertEquals(8, session.state);
        session.errorCause = new Exception();
        recording.onError(new Exception());
        assertEquals(6, session.state);
    }

    @Test
    public void cancelPendingRequests() {
        PendingRequest request = new PendingRequest();
        request.state = 2;
        request.pending.set(5);
        CompositeHandler handler = new CompositeHandler(request, 0);
        // The first call copies state 2 into appliedState and clears the pending value.
        handler.cancelPendingRequests();
        assertEquals(2, request.appliedState);
        assertNull(request.pending.get());

        request.appliedState = -1;
        // After appliedState is reset to -1, neither a call with nothing pending nor a call with
        // pending set to 2 writes appliedState.
        handler.cancelPendingRequests();
        request.pending.set(2);
        handler.cancelPendingRequests();
        assertEquals(-1, request.appliedState);
    }

    @Test
    public void delegatingRoles() {
        Request request = new Request();
        // Role 0 with a Handler returns whatever the handler returns for the request.
        assertSame(request, new CompositeHandler((Handler) r -> r, 0).handleRequest(request));
        CompositeHandler store = new CompositeHandler(new ValueStore(1), 0);
        // transferContent applies the function to the stored 1, stores the result 2 and returns
        // it.
        assertEquals(2, store.transferContent(value -> (Integer) value + 1, null));
        assertEquals(2, store.getData().value);
        CameraDetails camera = new CameraDetails();
        assertSame(camera, new CompositeHandler(camera, 0).getCamera());
        Context context = RuntimeEnvironment.getApplication();
        // With a ValueProvider, get builds a TransportFactory for the provider's context under a
        // fixed backend name.
        TransportFactory factory = (TransportFactory) new CompositeHandler(new ValueProvider(context), 0).get();
        assertSame(context, factory.context);
        assertEquals("com.google.android.datatransport.events", factory.name);
    }

    @Test
    public void surfaceCallback() {
        SurfaceHandoff handoff = new SurfaceHandoff(new Size(4, 4));
        boolean[] invalidatedFirst = {false};
        // Records, at the moment the release future completes, whether the handoff had already
        // been invalidated.
        handoff.releaseCompleter.future.addListener(() -> invalidatedFirst[0] = handoff.invalidated, Runnable::run);
        CompositeHandler callback = new CompositeHandler(handoff, 25);
        callback.onSurfaceAvailable();
        // Surface availability alone does not complete the release future.
        assertFalse(handoff.releaseCompleter.future.isDone());
        callback.onSurfaceCleanup();
        // Cleanup marks the handoff invalidated before completing its release future.
        assertTrue(invalidatedFirst[0]);
    }
}
