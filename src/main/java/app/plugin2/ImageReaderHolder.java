package app.plugin2;

import base.FrameReader;

import camera.Handle;

import java.util.function.Consumer;

/**
 * Takes the images of a reader one by one and hands each to its consumer, counting those queued.
 * It is itself the reader its image-available callbacks are told about.
 */
public class ImageReaderHolder implements Handle {
    public final Object lock = new Object();
    public int queuedCount;
    public final Consumer<ImageProxy> consumer;

    public ImageReaderHolder(Consumer<ImageProxy> consumer) {
        this.consumer = consumer;
    }

    public void handleImage(FrameReader reader) {
        ImageProxy image = reader.nextImage();
        if (image == null) {
            // Counted on arrival, but there was nothing to take.
            synchronized (lock) {
                queuedCount--;
            }
            return;
        }
        consumer.accept(image);
    }
}
