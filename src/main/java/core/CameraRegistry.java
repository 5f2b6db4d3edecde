/*
 * Shared camera state with no methods of its own; callers must hold lock while they read or write
 * any field.
 */
package core;

import app.concurrent.Completer;

import listenable.PendingFuture;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The registry of cameras. On deinit the cameras move from cameras to resources while they are
 * released; when the last is released the release completer finishes the deinit future. All
 * fields are used under lock.
 */
public class CameraRegistry {
    /**
     * Public, so that every user of the registry synchronizes on the same monitor.
     */
    public final Object lock = new Object();
    public final Map<String, CameraResource> cameras = new HashMap<>();
    public final Set<CameraResource> resources = new HashSet<>();
    public Completer releaseCompleter;
    public PendingFuture deinitFuture;
}
