/*
 * Wraps an Android ImageReader, returning each image it yields as an ImageProxyAdapter, or null
 * when none is ready.
 */
package app.plugin2;

import android.media.Image;
import android.media.ImageReader;

import camera.Handle;

/**
 * An Android image reader whose images are taken as ImageProxy; its listeners stop queueing work
 * once it is closed, and closed is set under lock.
 */
public final class ImageReaderAdapter implements Handle {
    public final Object lock = new Object();
    /**
     * Not volatile; read it holding lock.
     */
    public boolean closed;
    private final ImageReader reader;

    public ImageReaderAdapter(ImageReader reader) {
        this.reader = reader;
    }

    @Override
    public ImageProxy acquireLatestImage() {
        return wrap(reader.acquireLatestImage());
    }

    @Override
    public ImageProxy nextImage() {
        return wrap(reader.acquireNextImage());
    }

    public void close() {
        synchronized (lock) {
            // The flag is set before the reader closes, inside one lock, so a listener checking
            // closed under lock never finds it false on a closed reader.
            closed = true;
            reader.close();
        }
    }

    private static ImageProxy wrap(Image image) {
        return image == null ? null : new ImageProxyAdapter(image);
    }
}
