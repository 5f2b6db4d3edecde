/*
 * Has one constant, the intent for taking a still picture.
 */
package app.camera;

public enum CaptureIntent {
    STILL_CAPTURE
}
