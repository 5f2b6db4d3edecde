/*
 * Converts YUV_420_888 frames, with sample addressing each byte and chroma taken at half
 * resolution. toJpeg turns a crop into ARGB pixels, compresses them with Bitmap, and then stamps
 * the rotation into EXIF through a temporary file. toNv21 repacks the whole frame into one NV21
 * array.
 */
package support;

import app.plugin2.ImageProxy;
import app.plugin2.PlaneProxy;

import encoding.EncodeException;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Encodes YUV_420_888 camera frames as JPEG.
 */
public class YuvConverter {
    /**
     * The crop of the frame as a JPEG at that quality. The planes are read through their row and
     * pixel strides, converted with the full-range BT.601 matrix and compressed by Bitmap. The
     * pixels are not turned: the rotation is written as the Exif orientation.
     */
    public static byte[] toJpeg(ImageProxy image, Rect crop, int quality, int rotation) throws EncodeException {
        PlaneProxy[] planes = image.getPlanes();
        int width = crop.width();
        int height = crop.height();
        // One ARGB int per crop pixel, row-major, so a width of 4 and a height of 2 need 8 ints.
        int[] argb = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int x = crop.left + col;
                int y = crop.top + row;
                int luma = sample(planes[0], x, y);
                // Each chroma sample is shared by a 2x2 block of pixels, so pixel (5, 3) reads
                // chroma (2, 1); subtracting 128 centres it on zero.
                int u = sample(planes[1], x / 2, y / 2) - 128;
                int v = sample(planes[2], x / 2, y / 2) - 128;
                // Example: luma 100 with u and v both 0 gives R = G = B = 100, while luma 100 with
                // v at 127 gives red 278, clamped to 255.
                argb[row * width + col] = 0xff000000 | clamp(luma + 1.402f * v) << 16
                        | clamp(luma - 0.344136f * u - 0.714136f * v) << 8 | clamp(luma + 1.772f * u);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // compress reports failure by returning false rather than throwing, so that case becomes
        // an EncodeException here.
        if (!Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, quality, out)) {
            throw new EncodeException("Bitmap failed to encode the JPEG.", null);
        }
        return withOrientation(out.toByteArray(), rotation);
    }

    /**
     * The frame as NV21: the whole Y plane, then V and U interleaved at half resolution, each
     * read through its plane's row and pixel strides.
     */
    public static byte[] toNv21(ImageProxy image) {
        PlaneProxy[] planes = image.getPlanes();
        int width = image.getWidth();
        int height = image.getHeight();
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        // For a 5x3 frame the chroma grid is 3x2, so the array holds 15 + 2 * 6 = 27 bytes;
        // rounding up keeps the last odd row and column.
        byte[] nv21 = new byte[width * height + 2 * chromaWidth * chromaHeight];
        int index = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                nv21[index++] = (byte) sample(planes[0], x, y);
            }
        }
        for (int y = 0; y < chromaHeight; y++) {
            for (int x = 0; x < chromaWidth; x++) {
                // Within each pair V comes before U, which is the order NV21 uses.
                nv21[index++] = (byte) sample(planes[2], x, y);
                nv21[index++] = (byte) sample(planes[1], x, y);
            }
        }
        return nv21;
    }

    private static int sample(PlaneProxy plane, int x, int y) {
        // The offset is y * rowStride + x * pixelStride, e.g. 1 * 640 + 2 * 2 = 644; the mask
        // reads the byte as 0 to 255.
        return plane.buffer().get(y * plane.rowStride() + x * plane.pixelStride()) & 0xff;
    }

    private static int clamp(float value) {
        // Rounds to the nearest integer and limits it to 0 to 255, e.g. -3.6 gives 0 and 254.6
        // gives 255.
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    // ExifInterface saves only to files, so the JPEG passes through a temporary one.
    private static byte[] withOrientation(byte[] jpeg, int rotation) throws EncodeException {
        int orientation;
        switch (rotation) {
            case 90:
                orientation = ExifInterface.ORIENTATION_ROTATE_90;
                break;
            case 180:
                orientation = ExifInterface.ORIENTATION_ROTATE_180;
                break;
            case 270:
                orientation = ExifInterface.ORIENTATION_ROTATE_270;
                break;
            default:
                // Any other rotation, such as 0 or 45, is written as normal orientation.
                orientation = ExifInterface.ORIENTATION_NORMAL;
        }
        File file = null;
        try {
            file = File.createTempFile("yuv", ".jpg");
            Files.write(file.toPath(), jpeg);
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new EncodeException("Failed to write the Exif orientation.", e);
        } finally {
            // The temporary file is deleted on success and on failure alike; if createTempFile
            // itself fails, there is nothing to delete.
            if (file != null) {
                file.delete();
            }
        }
    }
}
