/*
 * Callback interface: processImage is called with each delivered frame.
 */
package app.plugin2;

/**
 * Handles each frame a camera stream delivers.
 */
public interface FrameListener {
    void processImage(ImageFrame frame);
}
