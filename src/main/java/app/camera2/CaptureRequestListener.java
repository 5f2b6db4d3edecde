package app.camera2;

import android.hardware.camera2.CameraCaptureSession;

/**
 * The capture callback of one request watched by a RequestMonitor.
 */
public class CaptureRequestListener extends CameraCaptureSession.CaptureCallback {
}
