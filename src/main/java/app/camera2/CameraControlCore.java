/*
 * Wraps one camera's characteristics for three jobs: passing each completed capture result to the
 * registered listeners, numbering session config updates, and choosing an AF mode the camera
 * supports. The crop control is built from the same characteristics. Listener registration and the
 * capture callback share one list.
 */
package app.camera2;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Controls one camera: its characteristics, crop region, the listeners told of its capture
 * results, the AF triggers sent to it (CONTROL_AF_TRIGGER_* values, in order) and its session
 * config updates.
 */
public final class CameraControlCore {
    public final CameraCharacteristics characteristics;
    public final CropControl cropControl;
    /**
     * A plain ArrayList, so adding or removing a listener from inside onCaptureResult throws
     * ConcurrentModificationException in the dispatch loop.
     */
    private final List<FocusResultListener> resultListeners = new ArrayList<>();
    public final List<Integer> afTriggers = new ArrayList<>();
    /**
     * Starts at 0, so the first update returns 1.
     */
    private long sessionUpdateId;
    // The camera session's capture callback: each completed capture's result goes to the listeners.
    public final CameraCaptureSession.CaptureCallback sessionCaptureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            // Listeners are told in the order they were added; a listener added twice is told
            // twice.
            for (FocusResultListener listener : resultListeners) {
                listener.onCaptureResult(result);
            }
        }
    };

    public CameraControlCore(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
        this.cropControl = new CropControl(new CropRegionProvider(characteristics));
    }

    public void addCaptureResultListener(FocusResultListener listener) {
        resultListeners.add(listener);
    }

    public void removeCaptureResultListener(FocusResultListener listener) {
        // Removes only the first equal entry; a listener that was never added is ignored.
        resultListeners.remove(listener);
    }

    // Each update gets the next id; capture results carrying that id or a later one reflect it.
    public long updateSessionConfig() {
        // Three updates in a row return 1, 2 and 3.
        return ++sessionUpdateId;
    }

    // The preferred AF mode when the camera has it, else continuous-picture, else auto, else off.
    public int getSupportedAfMode(int preferredMode) {
        // Null when the camera does not report the key, which gives OFF below.
        int[] modes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        if (modes == null) {
            return CameraCharacteristics.CONTROL_AF_MODE_OFF;
        }
        // Modes are tried in this order, so with available modes {AUTO, CONTINUOUS_PICTURE} and
        // MACRO preferred, CONTINUOUS_PICTURE is returned.
        for (int wanted : new int[] {preferredMode, CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_PICTURE,
                CameraCharacteristics.CONTROL_AF_MODE_AUTO}) {
            for (int mode : modes) {
                if (mode == wanted) {
                    return mode;
                }
            }
        }
        return CameraCharacteristics.CONTROL_AF_MODE_OFF;
    }

    public static final class CropControl {
        public final CropRegionProvider provider;

        CropControl(CropRegionProvider provider) {
            this.provider = provider;
        }
    }
}
