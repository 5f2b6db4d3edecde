/*
 * Immutable carrier that takes an image, and everything needed to interpret it, from one
 * processing step to the next. Every field is set once in the constructor.
 */
package processing;

import cameracore.CaptureMetadata;

import imaging.ExifData;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Size;

/**
 * An image on its way through processing: the image itself (a camera frame, or the bytes it was
 * encoded to) with its Exif data, format, size, crop rect, rotation, transform matrix and capture
 * metadata.
 */
public final class ProcessedImage {
    /**
     * Typed as Object because it holds either a camera frame or the bytes it was encoded to, and
     * its runtime type tells which.
     */
    public final Object image;
    public final ExifData exif;
    public final int format;
    public final Size size;
    public final Rect rect;
    public final int rotation;
    public final Matrix matrix;
    public final CaptureMetadata metadata;

    public ProcessedImage(Object image, ExifData exif, int format, Size size, Rect rect, int rotation, Matrix matrix, CaptureMetadata metadata) {
        this.image = image;
        this.exif = exif;
        this.format = format;
        this.size = size;
        this.rect = rect;
        this.rotation = rotation;
        this.matrix = matrix;
        this.metadata = metadata;
    }
}
