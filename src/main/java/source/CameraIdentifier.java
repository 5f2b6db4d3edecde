package source;

/**
 * Identifies the media period an event belongs to.
 */
public final class CameraIdentifier {
}
