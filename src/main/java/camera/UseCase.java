/*
 * Names the preview, image capture and video capture use cases.
 */
package camera;

public enum UseCase {
    PREVIEW,
    IMAGE_CAPTURE,
    VIDEO_CAPTURE
}
