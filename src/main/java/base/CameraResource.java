/*
 * An interface for a camera whose release completes asynchronously through the returned future.
 */
package base;

import core.LiveDataOwner;

import listenable.PendingFuture;

/**
 * A camera: its info, which carries its live state, and its release, done when the future is.
 */
public interface CameraResource {
    LiveDataOwner info();

    PendingFuture release();
}
