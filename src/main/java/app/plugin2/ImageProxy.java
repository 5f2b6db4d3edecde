/*
 * close is redeclared without a throws clause, so try-with-resources over an ImageProxy needs no
 * catch for Exception.
 */
package app.plugin2;

import android.media.Image;

/**
 * A camera image whose planes and info can be read; closing it releases the image.
 */
public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    PlaneProxy[] getPlanes();

    ImageInfo getImageInfo();

    int getFormat();

    int getHeight();

    int getWidth();

    Image getImage();
}
