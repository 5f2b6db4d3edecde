/*
 * Stores each capture detail in a final field set once by the constructor, so the info never
 * changes after it is built. Only the rotation is reachable through ImageInfo; tags, timestamp,
 * transform and flash state are read from the public fields.
 */
package app.plugin2;

import app.camera.ImageTags;

import android.graphics.Matrix;

/**
 * Image info whose values are fixed when it is built.
 */
public final class FixedImageInfo implements ImageInfo {
    public final ImageTags tags;
    public final long timestamp;
    public final int rotationDegrees;
    public final Matrix sensorToBufferTransform;
    public final int flashState;

    public FixedImageInfo(ImageTags tags, long timestamp, int rotationDegrees, Matrix sensorToBufferTransform, int flashState) {
        this.tags = tags;
        this.timestamp = timestamp;
        this.rotationDegrees = rotationDegrees;
        this.sensorToBufferTransform = sensorToBufferTransform;
        this.flashState = flashState;
    }

    @Override
    public int rotationDegrees() {
        return rotationDegrees;
    }
}
