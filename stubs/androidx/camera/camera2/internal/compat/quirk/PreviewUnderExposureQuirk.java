// Stand-in for the androidx camera2 quirk of the same name: a marker registered where it applies.
package androidx.camera.camera2.internal.compat.quirk;

public final class PreviewUnderExposureQuirk {
}
