package camera;

import base.FrameReader;

/**
 * An image reader handed to an image-available callback, which takes its images through it.
 */
public interface Handle extends FrameReader {
}
