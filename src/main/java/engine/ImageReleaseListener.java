package engine;

import android.media.ImageWriter;

/**
 * Told when an image writer releases an image back to its producer.
 */
public interface ImageReleaseListener extends ImageWriter.OnImageReleasedListener {
}
