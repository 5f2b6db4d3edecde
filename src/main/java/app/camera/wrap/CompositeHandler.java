/*
 * Adapts many unrelated callback and accessor interfaces onto one class, where each instance
 * serves only the methods that match the object stored in `delegate`, and `kind` picks the branch
 * in methods shared by several uses. Barcode accessors read a `ScanResult` and rebuild its nested
 * records as output info objects, skipping missing parts. Image methods turn a captured frame into
 * JPEG bytes plus Exif and geometry, either by encoding YUV data or by copying JPEG bytes, and
 * always close the frame. Stream-handler methods attach or detach an event sink on a video event
 * channel, and completion methods release a latch, complete a completer or move a recorder session
 * to its end or error state. A static helper maps network capabilities to transport labels.
 */
package app.camera.wrap;

import app.plugin.EventSinkWrapper;
import app.plugin.MessageCodecs;

import app.plugin2.AcquireException;
import app.plugin2.CameraFrame;
import app.plugin2.PendingRequest;
import app.plugin2.SurfaceHandoff;

import async.Resumption;

import barcode.AddressInfo;
import barcode.CalendarInfo;
import barcode.ContactInfo;
import barcode.EntryInfo;
import barcode.SmsInfo;
import barcode.UrlInfo;

import cameracore.CameraDetails;
import cameracore.CaptureMetadata;
import cameracore.ChannelReleasable;
import cameracore.ImageSource;

import capture.EncodeRequest;

import channels.ChannelBinding;

import completion.Completer;

import content.CancelListener;

import details.EventInfo;

import encoding.EncodeException;

import exif.ExifReader;

import factories.Releasable;

import flows.DataFlow;

import functions.Transform;

import futures.Disposable;

import handling.Handler;

import holders.Slot;

import imaging.ExifData;

import inject.ValueProvider;

import listeners.ListenerHolder;

import messaging.BarcodeSource;
import messaging.EventOutput;
import messaging.MessageBus;

import params.ArgumentChecks;

import playback.Stream;

import processing.ProcessedImage;
import processing.Runner;

import records.PersonInfo;

import recording.RecorderSession;

import scanning.Flushable;

import storage.TransformAdapter;

import store.ContentReceiver;
import store.DataSource;
import store.Request;

import support.AddressData;
import support.CalendarData;
import support.CameraLog;
import support.ContactData;
import support.ContactEntry;
import support.EmailData;
import support.EventData;
import support.NameData;
import support.PersonData;
import support.PhoneData;
import support.ScanResult;
import support.SmsData;
import support.StructuredData;
import support.UrlData;
import support.YuvConverter;

import tasks.Consumer;
import tasks.Listener;
import tasks.Producer;

import transport.TransportFactory;

import validation.Checks;

import wrappers.TypeWrapper;

import android.content.ClipData;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioAttributes;
import android.net.NetworkCapabilities;
import android.util.Size;
import android.view.ContentInfo;

import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;
import androidx.media.AudioAttributesImpl;
import androidx.media.AudioAttributesImplApi21;

import io.flutter.view.TextureRegistry.SurfaceProducer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public class CompositeHandler implements BarcodeSource, ChannelReleasable, Disposable, CancelListener, DataSource,
        ContentReceiver, Listener, Producer, Consumer, Flushable, SurfaceProducer.Callback, Releasable {
    public static volatile CompositeHandler instance;
    // Selects which of the combined behaviours this instance performs.
    public final int kind;
    /**
     * Holds the object that the interface methods cast to; calling a method whose expected type
     * differs from what was stored raises ClassCastException, so the constructor used and the
     * methods later called must agree.
     */
    public Object delegate;

    /**
     * Fixes kind 7, which toString uses for its ContentInfoCompat text; a null ContentInfo fails
     * here with NullPointerException and not later inside the accessors.
     */
    public CompositeHandler(ContentInfo contentInfo) {
        this.kind = 7;
        Objects.requireNonNull(contentInfo);
        delegate = contentInfo;
    }

    /**
     * Stores only the kind, so delegate stays null; only methods that never dereference delegate
     * work on such an instance.
     */
    public CompositeHandler(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Kinds 11, 15 and 21 get an AtomicInteger, a CountDownLatch of count 1 or an
     * AudioAttributes.Builder; any other kind gets an empty HashMap. Kind 15's latch is released
     * by onResult, onFailure or onComplete, and kind 21's builder backs setUsage and
     * getAudioAttributes.
     */
    public CompositeHandler(int kind) {
        switch (kind) {
            case 11:
                this.delegate = new AtomicInteger(0);
                this.kind = kind;
                return;
            case 15:
                this.delegate = new CountDownLatch(1);
                this.kind = kind;
                return;
            case 21:
                this.delegate = new AudioAttributes.Builder();
                this.kind = kind;
                return;
            default:
                this.delegate = new HashMap();
                this.kind = kind;
                return;
        }
    }

    /**
     * Takes any delegate with any kind; the caller must pair them so that the methods later called
     * cast delegate to the type given here.
     */
    public CompositeHandler(Object obj, int kind) {
        this.kind = kind;
        this.delegate = obj;
    }

    /**
     * Wraps the image source in a Slot before storing it.
     */
    public CompositeHandler(ImageSource imageSource) {
        this.kind = 10;
        this.delegate = new Slot(imageSource);
    }

    /**
     * Wires a video event stream to a Flutter channel: a kind 1 handler wrapping the stream in a
     * Slot becomes the channel's stream handler, and a kind 2 wrapper around the same stream is
     * returned. Both share one Stream, so sinks set through the channel reach what the caller
     * holds.
     */
    public static CompositeHandler createEventChannel(MessageBus messenger, String instanceName) {
        Stream stream = new Stream(1);
        Slot slot = new Slot(stream, 1);
        ArgumentChecks.checkNotNull(messenger, "messenger");
        ArgumentChecks.checkNotNull(instanceName, "instanceName");
        String channelName;
        // The instance name becomes a suffix, so "main" gives "...videoEvents.main", while an
        // empty name keeps the bare channel name.
        if (instanceName.length() > 0) {
            channelName = "dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents." + instanceName;
        } else {
            channelName = "dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents";
        }
        // Kind 1 routes setStreamHandler and onCancel to the stream inside the slot instead of a
        // ListenerHolder.
        CompositeHandler compositeHandler = new CompositeHandler(slot, 1);
        new ChannelBinding(messenger, channelName, MessageCodecs.STANDARD, 22).setHandler(compositeHandler);
        return new CompositeHandler(stream, 2);
    }

    /**
     * Labels are added in a fixed order, and several can apply at once. A null capabilities object
     * or a missing internet capability yields only "none", while the internet capability with none
     * of the listed transports yields "other".
     */
    public static ArrayList getTransportTypes(NetworkCapabilities networkCapabilities) {
        ArrayList list = new ArrayList();
        if (networkCapabilities == null || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            list.add("none");
            return list;
        }
        // Both plain Wi-Fi and Wi-Fi Aware transports report the same "wifi" label.
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
            list.add("wifi");
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            list.add("ethernet");
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            list.add("vpn");
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            list.add("mobile");
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            list.add("bluetooth");
        }
        if (list.isEmpty() && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            list.add("other");
        }
        if (list.isEmpty()) {
            list.add("none");
        }
        return list;
    }

    /**
     * T is inferred as RuntimeException at the call site, so a checked exception is rethrown
     * unchanged without being wrapped or declared; the return type only lets callers write "throw
     * sneakyThrow(...)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    private final void ignoreError(Throwable throwable) {
    }

    @Override
    public byte[] getRawBytes() {
        // Each scan accessor casts delegate to ScanResult, so these work only on instances built
        // around one.
        return ((ScanResult) delegate).rawBytes;
    }

    @Override
    public String getRawValue() {
        return ((ScanResult) delegate).rawValue;
    }

    @Override
    public int getFormat() {
        return ((ScanResult) delegate).format;
    }

    @Override
    public String getDisplayValue() {
        return ((ScanResult) delegate).displayValue;
    }

    @Override
    public int getValueType() {
        return ((ScanResult) delegate).valueType;
    }

    @Override
    public Rect getBoundingBox() {
        // Returns null when the result has no corner points; otherwise the box is the min and max
        // of all x and y values.
        Point[] pointArr = ((ScanResult) delegate).cornerPoints;
        if (pointArr != null) {
            int minX = Integer.MAX_VALUE;
            int maxX = Integer.MIN_VALUE;
            int minY = Integer.MAX_VALUE;
            int maxY = Integer.MIN_VALUE;
            for (int index = 0; index < pointArr.length; index++) {
                Point point = pointArr[index];
                minX = Math.min(minX, point.x);
                minY = Math.min(minY, point.y);
                maxX = Math.max(maxX, point.x);
                maxY = Math.max(maxY, point.y);
            }
            // Corners (10,20), (30,5) and (25,40) give Rect(10,5,30,40); an empty array leaves the
            // extreme int starting values in place.
            return new Rect(minX, minY, maxX, maxY);
        }
        return null;
    }

    @Override
    public Point[] getCornerPoints() {
        return ((ScanResult) delegate).cornerPoints;
    }

    @Override
    public AddressInfo getAddressInfo() {
        AddressData addressData = ((ScanResult) delegate).addressData;
        if (addressData == null) {
            return null;
        }
        // A missing address record gives null and not an empty AddressInfo.
        return new AddressInfo(addressData.type, addressData.first, addressData.second, addressData.third);
    }

    @Override
    public CalendarInfo getCalendarEvent() {
        CalendarData calendarData = ((ScanResult) delegate).calendarData;
        if (calendarData != null) {
            return new CalendarInfo(calendarData.first, calendarData.second, calendarData.third, calendarData.fourth, calendarData.fifth, calendarData.sixth, calendarData.seventh, calendarData.eighth, calendarData.ninth, calendarData.tenth, calendarData.eleventh, calendarData.twelfth, calendarData.thirteenth, calendarData.fourteenth);
        }
        return null;
    }

    @Override
    public ContactInfo getEmailInfo() {
        EmailData emailData = ((ScanResult) delegate).emailData;
        if (emailData != null) {
            return new ContactInfo(emailData.value, emailData.type);
        }
        return null;
    }

    @Override
    public EventInfo getEventInfo() {
        EventData eventData = ((ScanResult) delegate).eventData;
        if (eventData != null) {
            return new EventInfo(eventData.first, eventData.type, eventData.second);
        }
        return null;
    }

    @Override
    public PersonInfo getPersonInfo() {
        PersonData personData = ((ScanResult) delegate).personData;
        if (personData != null) {
            ContactData primary = personData.primary;
            ContactData secondary = personData.secondary;
            // Either contact slot may be absent, and each present one is wrapped in a TypeWrapper
            // with only its value kept.
            return new PersonInfo(personData.first, personData.second, personData.third, personData.fourth, personData.fifth,
                    primary == null ? null : new TypeWrapper(primary.value, 1),
                    secondary != null ? new TypeWrapper(secondary.value, 1) : null, 4);
        }
        return null;
    }

    @Override
    public UrlInfo getPhoneNumber() {
        PhoneData phoneData = ((ScanResult) delegate).phoneData;
        if (phoneData != null) {
            return new UrlInfo(phoneData.first, 0, phoneData.second);
        }
        return null;
    }

    @Override
    public SmsInfo getSmsInfo() {
        SmsData smsData = ((ScanResult) delegate).smsData;
        if (smsData != null) {
            return new SmsInfo(smsData.first, smsData.second);
        }
        return null;
    }

    @Override
    public PersonInfo getStructuredData() {
        StructuredData structuredData = ((ScanResult) delegate).structuredData;
        if (structuredData != null) {
            NameData nameData = structuredData.name;
            // A missing name record gives a null nested PersonInfo and does not stop the outer one
            // from being built.
            PersonInfo personInfo = nameData == null ? null : new PersonInfo(nameData.first, nameData.second, nameData.third, nameData.fourth, nameData.fifth, nameData.sixth, nameData.seventh, 6);
            String first = structuredData.first;
            String second = structuredData.second;
            ArrayList emails = new ArrayList();
            EmailData[] emailDataArr = structuredData.emails;
            if (emailDataArr != null) {
                // Null elements inside the email, address and entry arrays are dropped, so the
                // lists can be shorter than the source arrays.
                for (EmailData emailData : emailDataArr) {
                    if (emailData != null) {
                        emails.add(new ContactInfo(emailData.value, emailData.type));
                    }
                }
            }
            ArrayList addresses = new ArrayList();
            AddressData[] addressDataArr = structuredData.addresses;
            if (addressDataArr != null) {
                for (AddressData addressData : addressDataArr) {
                    if (addressData != null) {
                        addresses.add(new AddressInfo(addressData.type, addressData.first, addressData.second, addressData.third));
                    }
                }
            }
            String[] values = structuredData.values;
            // A missing values array becomes an empty list; a present one is wrapped by
            // Arrays.asList, a fixed-size view backed by that array.
            List valueList = values != null ? Arrays.asList(values) : new ArrayList();
            ArrayList entries = new ArrayList();
            ContactEntry[] contactEntryArr = structuredData.entries;
            if (contactEntryArr != null) {
                for (ContactEntry contactEntry : contactEntryArr) {
                    if (contactEntry != null) {
                        entries.add(new EntryInfo(contactEntry.type, contactEntry.lines));
                    }
                }
            }
            return new PersonInfo(personInfo, first, second, emails, addresses, valueList, entries, 5);
        }
        return null;
    }

    @Override
    public UrlInfo getUrl() {
        UrlData urlData = ((ScanResult) delegate).urlData;
        if (urlData != null) {
            return new UrlInfo(urlData.first, 1, urlData.second);
        }
        return null;
    }

    @Override
    public DataFlow getData() {
        return ((ContentReceiver) delegate).getData();
    }

    public AudioAttributesImpl getAudioAttributes() {
        // Builds a new AudioAttributes from the builder's current settings on each call, so usage
        // changes made later through setUsage appear only in later calls.
        return new AudioAttributesImplApi21(((AudioAttributes.Builder) delegate).build());
    }

    @Override
    public CameraDetails getCamera() {
        return ((CameraDetails) delegate);
    }

    @Override
    public ClipData getClipData() {
        // The ContentInfo accessors pass straight through to the stored ContentInfo set by the
        // kind 7 constructor.
        return ((ContentInfo) delegate).getClip();
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) delegate;
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) delegate).getFlags();
    }

    @Override
    public int getSource() {
        return ((ContentInfo) delegate).getSource();
    }

    @Override
    public void onSurfaceCleanup() {
        // The handoff is invalidated before its release completer is completed with null, so
        // whatever waits on that completer runs after invalidation.
        SurfaceHandoff surfaceHandoff = (SurfaceHandoff) delegate;
        surfaceHandoff.invalidate();
        surfaceHandoff.releaseCompleter.set(null);
    }

    @Override
    public Object get() {
        // Reads the Context from the provider on each call and builds a new TransportFactory each
        // time.
        Context context = (Context) ((ValueProvider) delegate).get();
        return new TransportFactory(TransportFactory.ID, context, "com.google.android.datatransport.events");
    }

    @Override
    public void onCancel() {
        // Kind 1 clears the sink of the shared stream and notifies it of the change; every other
        // kind clears the ListenerHolder's output, mirroring setStreamHandler.
        switch (this.kind) {
            case 1:
                Stream stream = (Stream) ((Slot) delegate).value;
                stream.sink = null;
                stream.onSinkChanged();
                return;
            default:
                ((ListenerHolder) delegate).eventOutput = null;
                return;
        }
    }

    public void cancelPendingRequests() {
        PendingRequest pendingRequest = (PendingRequest) delegate;
        // Holding the lock on the pending holder while taking and clearing its value keeps the
        // take-and-apply step from interleaving with other code locking the same object.
        synchronized (pendingRequest.pending) {
            Integer pendingState = pendingRequest.pending.getAndSet(null);
            if (pendingState != null) {
                // A null value means nothing was pending, and a pending state equal to the current
                // one is dropped without calling applyState.
                if (pendingState.intValue() != pendingRequest.getState()) {
                    pendingRequest.applyState();
                }
            }
        }
    }

    @Override
    public Object handleRequest(Request request) {
        return ((Handler) delegate).handle(request);
    }

    @Override
    public void onSurfaceAvailable() {
    }

    @Override
    public void onFailure(Exception exception) {
        ((CountDownLatch) delegate).countDown();
    }

    @Override
    public void onResult(Object obj) {
        // Kind 6 ignores the value and runs its Runner, kind 13 completes its Completer, and kind
        // 15 releases its latch. Every other kind treats the value as a list of results and moves
        // the recorder session to its end state.
        switch (this.kind) {
            case 6:
                Void voidResult = (Void) obj;
                ((Runner) delegate).run();
                return;
            case 13:
                Completer completer = (Completer) delegate;
                // If completing the completer throws, that throwable is handed to setException so
                // the completer does not stay pending.
                try {
                    completer.set(obj);
                    return;
                } catch (Throwable throwable) {
                    completer.setException(throwable);
                    return;
                }
            case 15:
                ((CountDownLatch) delegate).countDown();
                return;
            default:
                List results = (List) obj;
                CameraLog.log("Recorder", "Encodings end successfully.");
                RecorderSession session = (RecorderSession) delegate;
                session.updateState(session.endState);
                return;
        }
    }

    @Override
    public Object transferContent(Transform transform, Resumption resumption) {
        // The transform is wrapped in a TransformAdapter with a null second argument before the
        // call is forwarded to the stored receiver.
        return ((ContentReceiver) delegate).transferContent(new TransformAdapter(transform, null), resumption);
    }

    @Override
    public void onError(Throwable throwable) {
        // Kind 6 ignores errors, kind 13 fails its Completer, and other kinds treat delegate as a
        // recorder session and record the error.
        switch (this.kind) {
            case 6:
                break;
            case 13:
                ((Completer) delegate).setException(throwable);
                break;
            default:
                RecorderSession session = (RecorderSession) delegate;
                Checks.check("In-progress recording shouldn't be null", session.inProgressRecording != null);
                // Calling getClass on a null reference throws NullPointerException, so a null
                // in-progress recording stops the method here.
                session.inProgressRecording.getClass();
                CameraLog.log("Recorder", "Encodings end with error: " + throwable);
                // The next state depends only on whether the session already has an error cause,
                // not on the throwable passed in.
                session.updateState(session.errorCause == null ? 8 : 6);
                return;
        }
    }

    @Override
    public void onComplete() {
        ((CountDownLatch) delegate).countDown();
    }

    /**
     * Routes an encode request to YUV encoding or JPEG copying and closes the frame on every path:
     * in the catch blocks before rethrowing, or after the result is built. Failures pass through
     * sneakyThrow so checked exceptions keep their type.
     */
    public Object processImage(Object obj) throws Exception {
        try {
            EncodeRequest encodeRequest = (EncodeRequest) obj;
            ProcessedImage processedImage = encodeRequest.processed;
            int format;
            try {
                // The format is read inside its own try so that a failure this early still closes
                // the frame.
                format = processedImage.format;
            } catch (Throwable throwable) {
                ((CameraFrame) processedImage.image).close();
                throw throwable;
            }
            ProcessedImage result;
            try {
                // YUV_420_888 goes through YUV-to-JPEG encoding, while JPEG and JPEG_R keep their
                // bytes and only have the metadata handled. Any other format is rejected.
                if (format != ImageFormat.YUV_420_888) {
                    if (format == ImageFormat.JPEG || format == ImageFormat.JPEG_R) {
                        result = this.fixJpegMetadata(encodeRequest, format);
                    } else {
                        throw new IllegalArgumentException("Unexpected format: " + format);
                    }
                } else {
                    result = convertYuvToJpeg(encodeRequest);
                }
            } catch (Throwable throwable) {
                ((CameraFrame) processedImage.image).close();
                throw throwable;
            }
            ((CameraFrame) processedImage.image).close();
            return result;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Delegate must be a Slot whose value is the JPEG metadata quirk or null. With the quirk, the
     * bytes are trimmed as below; without it, the whole plane buffer is copied unchanged. The
     * result keeps the incoming format, so JPEG_R stays JPEG_R.
     */
    public ProcessedImage fixJpegMetadata(EncodeRequest encodeRequest, int format) {
        ProcessedImage processedImage = encodeRequest.processed;
        Slot slot = (Slot) this.delegate;
        CameraFrame cameraFrame = (CameraFrame) processedImage.image;
        IncorrectJpegMetadataQuirk quirk = (IncorrectJpegMetadataQuirk) slot.value;
        int jpegStart = 0;
        byte[] bytes;
        if (quirk != null) {
            ByteBuffer buffer = cameraFrame.getPlanes()[0].buffer();
            int capacity = buffer.capacity();
            bytes = new byte[capacity];
            // Rewinding first makes the copy start at index 0 whatever the buffer's position was,
            // and the copy covers the full capacity, not just up to the limit.
            buffer.rewind();
            buffer.get(bytes);
            int searchIndex = 2;
            int offset = 2;
            // Walks the JPEG segments up to the start-of-scan marker (FF DA); when it cannot be reached,
            // the data is cut at the next start-of-image marker (FF D8) if there is one.
            while (true) {
                if (offset + 4 <= capacity && bytes[offset] == -1) {
                    // Reaching the start-of-scan marker skips the else branch with jpegStart still
                    // 0, so the copy below runs from the first byte to the buffer limit.
                    if (bytes[offset + 1] != -38) {
                        // Jumps past the segment using its big-endian length plus the two marker
                        // bytes; a segment at offset 2 with length bytes 00 10 moves the offset to
                        // 2 + 16 + 2 = 20.
                        offset += ((bytes[offset + 2] & 255) << 8 | bytes[offset + 3] & 255) + 2;
                        continue;
                    }
                } else {
                    while (true) {
                        int next = searchIndex + 1;
                        if (next >= capacity) {
                            jpegStart = -1;
                            break;
                        }
                        if (bytes[searchIndex] == -1 && bytes[next] == -40) {
                            jpegStart = searchIndex;
                            break;
                        }
                        searchIndex = next;
                    }
                    // When no second start-of-image marker exists, the loop ends without copying,
                    // and the full capacity-sized array is returned.
                    if (jpegStart == -1) {
                        break;
                    }
                }
                // Copies from the chosen start up to the buffer limit, so bytes past the limit are
                // dropped.
                bytes = Arrays.copyOfRange(bytes, jpegStart, buffer.limit());
                break;
            }
            ExifData exifData = processedImage.exif;
            // A missing Exif record fails with NullPointerException, since the result requires
            // one.
            Objects.requireNonNull(exifData);
            Size size = processedImage.size;
            Rect rect = processedImage.rect;
            int rotation = processedImage.rotation;
            Matrix matrix = processedImage.matrix;
            CaptureMetadata captureMetadata = processedImage.metadata;
            return new ProcessedImage(bytes, exifData, format, size, rect, rotation, matrix, captureMetadata);
        }
        // No quirk to handle, so the plane's bytes are copied as they are.
        ByteBuffer buffer = cameraFrame.getPlanes()[0].buffer();
        bytes = new byte[buffer.capacity()];
        buffer.rewind();
        buffer.get(bytes);
        ExifData exifData = processedImage.exif;
        Objects.requireNonNull(exifData);
        Size size = processedImage.size;
        Rect rect = processedImage.rect;
        int rotation = processedImage.rotation;
        Matrix matrix = processedImage.matrix;
        CaptureMetadata captureMetadata = processedImage.metadata;
        return new ProcessedImage(bytes, exifData, format, size, rect, rotation, matrix, captureMetadata);
    }

    /**
     * Encodes only the crop rectangle of the YUV frame at the requested quality and rotation, then
     * parses Exif back out of the new JPEG; encoding and Exif failures are both wrapped in
     * AcquireException.
     */
    public static ProcessedImage convertYuvToJpeg(EncodeRequest encodeRequest) throws AcquireException {
        ProcessedImage processedImage = encodeRequest.processed;
        CameraFrame cameraFrame = (CameraFrame) processedImage.image;
        Rect rect = processedImage.rect;
        byte[] byteArray;
        try {
            byteArray = YuvConverter.toJpeg(cameraFrame, rect, encodeRequest.quality, processedImage.rotation);
        } catch (EncodeException e) {
            throw new AcquireException("Failed to encode the image to JPEG.", e);
        }
        ExifData exifData;
        try {
            exifData = new ExifData(new ExifReader(new ByteArrayInputStream(byteArray)));
        } catch (IOException e) {
            throw new AcquireException("Failed to extract Exif from YUV-generated JPEG", e);
        }
        // Output geometry is relative to the crop: rect (100,50,740,530) gives size 640x480 and
        // crop rect (0,0,640,480).
        Size size = new Size(rect.width(), rect.height());
        Rect cropRect = new Rect(0, 0, rect.width(), rect.height());
        int rotation = processedImage.rotation;
        Matrix matrix = processedImage.matrix;
        Matrix translatedMatrix = new Matrix(matrix);
        // Shifting the copied matrix by the crop origin, (-100,-50) in the example above, maps
        // points into the cropped image, and the request's own matrix is left unchanged.
        translatedMatrix.postTranslate(-rect.left, -rect.top);
        CaptureMetadata captureMetadata = processedImage.metadata;
        return new ProcessedImage(byteArray, exifData, ImageFormat.JPEG, size, cropRect, rotation, translatedMatrix, captureMetadata);
    }

    /**
     * Requires the AudioAttributes.Builder delegate created for kind 21 and returns this so calls
     * can be chained.
     */
    public CompositeHandler setUsage(int usage) {
        int mappedUsage = usage;
        // The assistant usage is passed to the builder as navigation guidance. All other values
        // pass through unchanged.
        if (mappedUsage == AudioAttributes.USAGE_ASSISTANT) {
            mappedUsage = AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE;
        }
        ((AudioAttributes.Builder) this.delegate).setUsage(mappedUsage);
        return this;
    }

    public CompositeHandler setUsageCompat(int usage) {
        // Adds no handling of its own and gives the same assistant mapping as setUsage.
        return setUsage(usage);
    }

    @Override
    public String toString() {
        // Only the ContentInfo kind gets a custom text built from the delegate's own toString;
        // other kinds use the default Object form.
        switch (this.kind) {
            case 7:
                return "ContentInfoCompat{" + delegate + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public void setStreamHandler(Object obj, EventOutput eventOutput) {
        // Kind 1 wraps the output in a new EventSinkWrapper, installs it on the shared stream and
        // notifies it; other kinds store the output directly in the ListenerHolder, where onCancel
        // later clears it.
        switch (this.kind) {
            case 1:
                EventSinkWrapper eventSinkWrapper = new EventSinkWrapper();
                eventSinkWrapper.target = eventOutput;
                Stream stream = (Stream) ((Slot) this.delegate).value;
                stream.sink = eventSinkWrapper;
                stream.onSinkChanged();
                return;
            default:
                ((ListenerHolder) this.delegate).eventOutput = eventOutput;
                return;
        }
    }
}
