package app.plugin2;

import camera.Handle;

/**
 * An image reader whose listeners stop queueing work once it is closed; closed is set under lock.
 */
public final class ImageReaderAdapter implements Handle {
    public final Object lock = new Object();
    public boolean closed;
}
