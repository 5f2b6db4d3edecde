/*
 * Gives the sensor's active-array rectangle from the camera characteristics as the crop region.
 * Each call returns a new Rect copy, so a caller that changes it leaves the characteristics' value
 * as it was.
 */
package app.camera2;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;

/**
 * The region of the sensor that output is cropped from: the whole active array.
 */
public final class CropRegionProvider {
    private final CameraCharacteristics characteristics;

    public CropRegionProvider(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public Rect getCropSensorRegion() {
        return new Rect(characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE));
    }
}
