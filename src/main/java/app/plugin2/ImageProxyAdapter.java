/*
 * Presents a platform Image as a camera frame: the planes are wrapped once at construction, the
 * image info is fixed then, and size, format and close pass straight through to the underlying
 * Image.
 */
package app.plugin2;

import app.camera.ImageTags;
import app.planes.PlaneWrapper;

import android.graphics.Matrix;
import android.media.Image;

public final class ImageProxyAdapter implements CameraFrame, ImageFrame {
    public final Image image;
    public final PlaneWrapper[] planes;
    public final FixedImageInfo imageInfo;

    public ImageProxyAdapter(Image image) {
        this.image = image;
        Image.Plane[] planes = image.getPlanes();
        // getPlanes() may return null, in which case the adapter exposes an empty plane array
        // rather than null.
        if (planes != null) {
            this.planes = new PlaneWrapper[planes.length];
            for (int i = 0; i < planes.length; i++) {
                this.planes[i] = new PlaneWrapper(planes[i], 3);
            }
        } else {
            this.planes = new PlaneWrapper[0];
        }
        ImageTags tags = ImageTags.EMPTY;
        long timestamp = image.getTimestamp();
        Matrix matrix = new Matrix();
        // The metadata is fixed at construction: empty tags, the image's own timestamp, zero for
        // both int fields and an identity transform from a new Matrix.
        this.imageInfo = new FixedImageInfo(tags, timestamp, 0, matrix, 0);
    }

    @Override
    public final void close() {
        this.image.close();
    }

    @Override
    public final PlaneProxy[] getPlanes() {
        return this.planes;
    }

    @Override
    public final ImageInfo getImageInfo() {
        return this.imageInfo;
    }

    @Override
    public final int getFormat() {
        return this.image.getFormat();
    }

    @Override
    public final int getHeight() {
        return this.image.getHeight();
    }

    @Override
    public final int getWidth() {
        return this.image.getWidth();
    }

    @Override
    public final Image getImage() {
        return this.image;
    }
}
