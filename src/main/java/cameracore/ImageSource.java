package cameracore;

/**
 * What is known about where a camera's images come from; a device quirk about its JPEG data is
 * one.
 */
public interface ImageSource {
}
