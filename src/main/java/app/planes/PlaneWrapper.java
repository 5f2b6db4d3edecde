/*
 * Adapts Image.Plane to PlaneProxy by delegating each getter to the plane; kind is stored but none
 * of the methods reads it. The buffer returned belongs to the plane itself and is valid only while
 * the Image is open.
 */
package app.planes;

import app.plugin2.PlaneProxy;

import android.media.Image;

import java.nio.ByteBuffer;

/**
 * Reads a plane of an android.media.Image through on every call, without copying it.
 */
public final class PlaneWrapper implements PlaneProxy {
    public final Image.Plane plane;
    public final int kind;

    public PlaneWrapper(Image.Plane plane, int kind) {
        this.plane = plane;
        this.kind = kind;
    }

    @Override
    public ByteBuffer buffer() {
        return plane.getBuffer();
    }

    @Override
    public int rowStride() {
        return plane.getRowStride();
    }

    @Override
    public int pixelStride() {
        return plane.getPixelStride();
    }
}
