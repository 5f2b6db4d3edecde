/*
 * Describes one image plane: its pixel bytes, row stride and pixel stride.
 */
package app.plugin2;

import java.nio.ByteBuffer;

public interface PlaneProxy {
    ByteBuffer buffer();

    int rowStride();

    int pixelStride();
}
