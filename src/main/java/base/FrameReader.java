/*
 * An interface for pulling images from a camera reader; callers must handle null.
 */
package base;

import app.plugin2.ImageProxy;

/**
 * A reader of camera images; each method returns null when no image is ready.
 */
public interface FrameReader {
    ImageProxy acquireLatestImage();

    ImageProxy nextImage();
}
