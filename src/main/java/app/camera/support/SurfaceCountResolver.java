/*
 * Maps a use case and a camera type to a maximum surface count.
 */
package app.camera.support;

import camera.UseCase;
import androidx.camera.camera2.internal.compat.quirk.PreviewUnderExposureQuirk;
import quirk.QuirkRegistry;

public abstract class SurfaceCountResolver {
    public static int getMaxSurfaceCount(UseCase useCase, int cameraType) {
        switch (useCase) {
            case IMAGE_CAPTURE:
                // Image capture allows 5 surfaces only when cameraType is 2, and 1 otherwise.
                return cameraType == 2 ? 5 : 1;
            case VIDEO_CAPTURE:
                // Video capture drops from 3 to 1 whenever PreviewUnderExposureQuirk is present.
                // Every other use case gets 1.
                if (QuirkRegistry.INSTANCE.get(PreviewUnderExposureQuirk.class) != null) {
                    return 1;
                }
                return 3;
            default:
                return 1;
        }
    }
}
