/*
 * A callback for a reader that has a frame ready to be taken.
 */
package core;

import base.FrameReader;

/**
 * Told when the reader it watches has an image available; it takes the image from that reader.
 */
public interface Lifecycle {
    void onImageAvailable(FrameReader reader);
}
