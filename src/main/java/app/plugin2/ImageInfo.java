/*
 * Exposes one fact about an image: its rotation in degrees.
 */
package app.plugin2;

public interface ImageInfo {
    int rotationDegrees();
}
