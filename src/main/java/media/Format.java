package media;

/**
 * The format of a media stream the player switched to.
 */
public final class Format {
}
