/*
 * Holds the shared state of one camera's focus and metering. FocusResultListener and
 * FocusTimeoutTask both settle the current request through completer and then set it to null, so
 * whichever of them comes first decides the outcome. timeoutCounter tells a timer whether its
 * request is still the current one.
 */
package app.camera2;

import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Rational;

import app.concurrent.Completer;
import app.executor.ScheduledExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Focus and metering of one camera: the AF, AE and AWB regions of the current request, its
 * completer, its timeout and auto-cancel timers, and the AF state reported back.
 */
public final class MeteringController {
    /**
     * A shared zero-length array that stands for no region; the auto-cancel resets all three
     * region fields to it.
     */
    public static final MeteringRectangle[] EMPTY_RECTANGLES = new MeteringRectangle[0];
    // A point covers this fraction of the crop region's width and height.
    static final float POINT_SIZE = 0.15f;

    public final CameraControlCore cameraControl;
    public final ScheduledExecutor scheduler;
    public boolean active;
    public Rational defaultAspectRatio;
    public Completer completer;
    public FocusResultListener sessionListener;
    public Future timeoutHandle;
    public Future autoCancelHandle;
    /**
     * The number of the current request; a FocusTimeoutTask built with any other number does
     * nothing when it runs.
     */
    public long timeoutCounter;
    public MeteringRectangle[] afRectangles = EMPTY_RECTANGLES;
    public MeteringRectangle[] aeRectangles = EMPTY_RECTANGLES;
    public MeteringRectangle[] awbRectangles = EMPTY_RECTANGLES;
    public boolean isInAfAutoMode;
    public boolean focusCompleted;
    /**
     * The last AF state taken from a capture result, stored only while isInAfAutoMode is true; it
     * is compared with the two locked states to decide whether to settle.
     */
    public int afState;

    public MeteringController(CameraControlCore cameraControl, ScheduledExecutor scheduler) {
        this.cameraControl = cameraControl;
        this.scheduler = scheduler;
    }

    /**
     * At most maxRegions rectangles, one per point, in order. Points are normalised to a preview
     * of the given aspect ratio centred in the crop region; points outside it are skipped. The
     * metering mode (1 AF, 2 AE, 4 AWB) does not change the geometry.
     */
    public List<MeteringRectangle> getMeteringRectangles(List<PointF> points, int maxRegions, Rational ratio, Rect cropRegion, int meteringMode) {
        List<MeteringRectangle> rectangles = new ArrayList<>();
        float width = cropRegion.width();
        float height = cropRegion.height();
        // Fits a preview of the given aspect ratio inside the crop region: a wider ratio uses the
        // full width and a reduced height, any other ratio the full height. Example: a 4000x3000
        // crop at the origin with a ratio of 16:9 gives a 4000x2250 area whose top is at 375.
        boolean wider = ratio.floatValue() > width / height;
        float areaWidth = wider ? width : height * ratio.floatValue();
        float areaHeight = wider ? width / ratio.floatValue() : height;
        float left = cropRegion.left + (width - areaWidth) / 2;
        float top = cropRegion.top + (height - areaHeight) / 2;
        // The half sizes come from the whole crop region, not from the fitted area, so every point
        // gets a rectangle of the same size: 300 by 225 for the 4000x3000 crop.
        int halfWidth = Math.round(POINT_SIZE * width / 2);
        int halfHeight = Math.round(POINT_SIZE * height / 2);
        for (PointF point : points) {
            if (rectangles.size() >= maxRegions) {
                break;
            }
            if (point.x < 0 || point.x > 1 || point.y < 0 || point.y > 1) {
                continue;
            }
            int x = Math.round(left + point.x * areaWidth);
            int y = Math.round(top + point.y * areaHeight);
            // In the example, point (0.5, 0.5) maps to (2000, 1500) and gives (1700, 1275, 2300,
            // 1725); point (0, 0) maps to (0, 375) and is clipped by the intersection to (0, 150,
            // 300, 600).
            Rect rect = new Rect(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
            rect.intersect(cropRegion);
            rectangles.add(new MeteringRectangle(rect, MeteringRectangle.METERING_WEIGHT_MAX));
        }
        return rectangles;
    }

    // Sends the camera an AF trigger: start, or cancel a running scan.
    public void triggerAf(boolean start) {
        cameraControl.afTriggers.add(start ? CameraMetadata.CONTROL_AF_TRIGGER_START : CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
    }
}
