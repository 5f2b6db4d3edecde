/*
 * Turns a camera frame into the parts of an event map: metadata, a crop rectangle and copied plane
 * data. The sink and executor are shared with ListenerRunnable, which reads the sink only when it
 * runs and sends nothing if the sink is null by then.
 */
package analysis;

import android.graphics.Rect;
import android.media.Image;

import app.plugin2.ImageProxy;
import app.plugin2.PlaneProxy;

import messaging.EventOutput;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Streams camera frames to an event sink in its output format; the events are sent on the
 * executor. A frame that arrives while no sink is set is closed unsent.
 */
public final class ImageAnalyzer {
    public final OutputFormat format;
    public final Executor executor;
    /**
     * Volatile so a ListenerRunnable running on the executor sees the latest sink, or null.
     */
    public volatile EventOutput eventSink;
    // Wall-clock time of the last frame sent, in milliseconds.
    public volatile long lastFrameTime;

    public ImageAnalyzer(OutputFormat format, Executor executor) {
        this.format = format;
        this.executor = executor;
    }

    /**
     * What every event carries: the frame's size, rotation and the format it is sent in.
     */
    public Map<String, Object> frameMetadata(ImageProxy frame) {
        Map<String, Object> map = new HashMap<>();
        map.put("width", frame.getWidth());
        map.put("height", frame.getHeight());
        map.put("rotation", frame.getImageInfo().rotationDegrees());
        // The enum constant's name, such as "NV21", so receivers get a string rather than the
        // enum.
        map.put("format", format.name());
        return map;
    }

    /**
     * The crop of the frame's image, or the whole frame when it has no image.
     */
    public static Map<String, Object> cropRect(ImageProxy frame) {
        Image image = frame.getImage();
        // With no image, a 640x480 frame gives left 0, top 0, right 640, bottom 480.
        Rect rect = image != null ? image.getCropRect() : new Rect(0, 0, frame.getWidth(), frame.getHeight());
        Map<String, Object> map = new HashMap<>();
        map.put("left", rect.left);
        map.put("top", rect.top);
        map.put("right", rect.right);
        map.put("bottom", rect.bottom);
        return map;
    }

    /**
     * A copy of each plane's bytes with its row and pixel strides.
     */
    public static List<Map<String, Object>> planes(ImageProxy frame) {
        List<Map<String, Object>> planes = new ArrayList<>();
        for (PlaneProxy plane : frame.getPlanes()) {
            // The duplicate has its own position and limit, so copying does not move the plane's
            // buffer; rewind starts the copy at index 0 wherever the buffer's position was left.
            ByteBuffer buffer = plane.buffer().duplicate();
            buffer.rewind();
            // The copy covers index 0 up to the buffer's limit; a limit of 1000 gives a 1000-byte
            // array.
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            Map<String, Object> map = new HashMap<>();
            map.put("bytes", bytes);
            map.put("rowStride", plane.rowStride());
            map.put("pixelStride", plane.pixelStride());
            planes.add(map);
        }
        return planes;
    }
}
