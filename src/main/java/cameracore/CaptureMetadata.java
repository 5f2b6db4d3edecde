package cameracore;

/**
 * What the camera reported about the capture an image came from.
 */
public interface CaptureMetadata {
}
