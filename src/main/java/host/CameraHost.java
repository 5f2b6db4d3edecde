package host;

/**
 * The host a camera preview belongs to.
 */
public interface CameraHost {
}
