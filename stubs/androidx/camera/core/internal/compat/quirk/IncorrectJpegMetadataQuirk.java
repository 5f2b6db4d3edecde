// Stands in for the androidx camera-core quirk of the same name: a marker, held where a device's JPEG data may start after stray bytes.
package androidx.camera.core.internal.compat.quirk;

import cameracore.ImageSource;

public final class IncorrectJpegMetadataQuirk implements ImageSource {
}
