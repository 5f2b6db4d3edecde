package cameracore;

/**
 * The camera a handler serves.
 */
public class CameraDetails {
}
