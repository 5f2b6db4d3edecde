package app.plugin2;

/**
 * A camera that processors and surface requests are bound to.
 */
public class CameraRef {
    // The id Camera2 gives the camera, such as "0".
    public String cameraId;
}
