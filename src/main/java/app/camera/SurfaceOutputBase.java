/*
 * Pairs a surface output handle with its owner's listener list and its own list of listeners not
 * yet updated.
 */
package app.camera;

import app.video.SurfaceUpdateListener;

import settable.SurfaceOutputHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * A surface output whose update listeners are kept by its owner and, until an update reaches
 * them, in pendingListeners.
 */
public class SurfaceOutputBase extends SurfaceOutputHandle {
    public final Owner owner;
    /**
     * Starts empty for each output, unlike the owner's list, which all outputs built with the same
     * owner share.
     */
    public final List<SurfaceUpdateListener> pendingListeners = new ArrayList<>();

    public SurfaceOutputBase(Owner owner) {
        this.owner = owner;
    }

    public static final class Owner {
        public final List<SurfaceUpdateListener> listeners = new ArrayList<>();
    }
}
