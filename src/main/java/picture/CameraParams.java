/*
 * Bundles the picture settings with the activity they belong to. colorMatrix and
 * fusedLocationClient are set later; the other fields are fixed at construction.
 */
package picture;

import android.app.Activity;

import location.LocationClient;

import java.util.Arrays;
import java.util.List;

/**
 * The parameters pictures are taken with: the color matrix applied to saved pictures (a 4x5
 * row-major list, null for none) and whether and how their location is found.
 */
public final class CameraParams {
    /**
     * The identity matrix: each of the four rows keeps one channel (R, G, B, A) with no offset, so
     * colours stay unchanged.
     */
    public final List<Number> defaultColorMatrix = Arrays.asList(1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0);
    public final LocationOption locationOption = new LocationOption();
    public final CancellationSource cancellationSource = new CancellationSource();
    public final Activity activity;
    public List<Number> colorMatrix;
    public LocationClient fusedLocationClient;

    public CameraParams(Activity activity) {
        this.activity = activity;
    }
}
