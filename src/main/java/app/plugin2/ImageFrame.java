/*
 * Marks an ImageProxy as a stream frame without adding methods.
 */
package app.plugin2;

public interface ImageFrame extends ImageProxy {
}
