/*
 * Mutable forwarding state around one ImageWriter: a dedicated lock object, a closed flag, and a
 * timestamp with the flag for overriding it, all plain fields.
 */
package reprocess;

import android.media.ImageWriter;

/**
 * Forwards images to an ImageWriter for reprocessing, optionally with a timestamp of its own.
 */
public final class ImageForwarder {
    public final Object lock = new Object();
    public final ImageWriter writer;
    public boolean closed;
    public boolean overrideTimestamp;
    // -1 means no timestamp has been set.
    public long timestamp = -1L;

    public ImageForwarder(ImageWriter writer) {
        this.writer = writer;
    }
}
