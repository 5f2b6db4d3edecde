/*
 * Builds two output-configuration groups that share the same preview size and image size and
 * differ only in the still-image format, returning them in a list.
 */
package app.camera.support;

import camera.ConfigGroup;
import camera.ImageFormat;
import camera.OutputConfig;
import camera.Size;

import java.util.ArrayList;

public abstract class ConfigPairFactory {
    public static ArrayList createConfigPairs(Size previewSize, Size imageSize) {
        ArrayList pairs = new ArrayList();

        // The first group pairs a PRIV stream at the preview size with a JPEG stream at the image
        // size. The second group swaps JPEG for JPEG_R, so callers always see JPEG at index 0 and
        // JPEG_R at index 1.
        OutputConfig[] jpegConfigs = new OutputConfig[2];
        jpegConfigs[0] = OutputConfig.of(ImageFormat.PRIV, previewSize);
        jpegConfigs[1] = OutputConfig.of(ImageFormat.JPEG, imageSize);
        pairs.add(new ConfigGroup(jpegConfigs));

        OutputConfig[] jpegrConfigs = new OutputConfig[2];
        jpegrConfigs[0] = OutputConfig.of(ImageFormat.PRIV, previewSize);
        jpegrConfigs[1] = OutputConfig.of(ImageFormat.JPEG_R, imageSize);
        pairs.add(new ConfigGroup(jpegrConfigs));

        return pairs;
    }
}
