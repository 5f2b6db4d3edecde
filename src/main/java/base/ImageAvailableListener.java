package base;

/**
 * Told when a reader has an image ready.
 */
public interface ImageAvailableListener {
    void onImageAvailable(FrameReader reader);
}
