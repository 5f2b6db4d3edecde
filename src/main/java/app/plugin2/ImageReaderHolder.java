/*
 * Sits between a source reader and a consumer. handleImage pulls one image from the source per
 * call, queues it, then schedules the callback; the consumer takes images back through nextImage
 * or acquireLatestImage. lock guards both the deque and queuedCount.
 */
package app.plugin2;

import app.tasks.TaskRunner;

import base.FrameReader;

import camera.Handle;

import core.Lifecycle;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Takes the images of another reader one by one into its own queue, counting those that arrive,
 * and tells its callback on the executor (TaskRunner kind 4) each time, handing itself over as
 * the reader to take them from.
 */
public class ImageReaderHolder implements Handle {
    public final Object lock = new Object();
    public int queuedCount;
    private final ArrayDeque<ImageProxy> images = new ArrayDeque<>();
    private final Executor executor;
    private final Lifecycle callback;

    public ImageReaderHolder(Executor executor, Lifecycle callback) {
        this.executor = executor;
        this.callback = callback;
    }

    public void handleImage(FrameReader reader) {
        // Taken outside the lock, so a slow source never holds up consumers.
        ImageProxy image = reader.nextImage();
        synchronized (lock) {
            if (image == null) {
                // Counted on arrival, but there was nothing to take.
                queuedCount--;
                return;
            }
            images.add(image);
        }
        // One task per queued image, scheduled after the lock is released.
        executor.execute(new TaskRunner(this, callback, 4));
    }

    // The newest queued image; the older ones are closed, as nobody will take them now.
    @Override
    public ImageProxy acquireLatestImage() {
        synchronized (lock) {
            while (images.size() > 1) {
                // With three queued, the first two are closed and the third returned; an empty
                // queue gives null.
                images.poll().close();
            }
            return images.poll();
        }
    }

    @Override
    public ImageProxy nextImage() {
        synchronized (lock) {
            return images.poll();
        }
    }
}
