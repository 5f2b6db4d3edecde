/*
 * Marks an ImageProxy as a camera frame; it adds no methods.
 */
package app.plugin2;

public interface CameraFrame extends ImageProxy {
}
