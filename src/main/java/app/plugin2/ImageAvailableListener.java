/*
 * Relays each image-available event from an ImageReader to a callback on the given executor, and
 * drops events once the owning adapter is closed.
 */
package app.plugin2;

import android.media.ImageReader;

import app.camera.ImageAvailableCallback;
import app.tasks.TaskRunner;

import java.util.concurrent.Executor;

public final class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
    public final ImageReaderAdapter owner;
    public final Executor executor;
    public final ImageAvailableCallback callback;

    public ImageAvailableListener(ImageReaderAdapter owner, Executor executor, ImageAvailableCallback callback) {
        this.owner = owner;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final void onImageAvailable(ImageReader imageReader) {
        // The closed check and the dispatch share the owner's lock, so a close taken under that
        // lock cannot slip in between them.
        synchronized (owner.lock) {
            if (owner.closed) {
                return;
            }
            executor.execute(new TaskRunner(owner, callback, 1));
        }
    }
}
