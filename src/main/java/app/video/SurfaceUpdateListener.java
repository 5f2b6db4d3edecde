package app.video;

/**
 * Listens for updates of a surface output; it is removed again when the update is cancelled.
 */
public interface SurfaceUpdateListener {
}
