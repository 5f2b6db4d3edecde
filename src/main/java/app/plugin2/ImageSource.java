/*
 * Callback interface: a component given each pending surface request to fulfil.
 */
package app.plugin2;

import camera.PendingSurface;

/**
 * Provides a surface to each surface request it gets.
 */
public interface ImageSource {
    void provideSurface(PendingSurface request);
}
