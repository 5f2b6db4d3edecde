// Stand-in for the androidx video quirk of the same name: a marker registered where the codec's default data space is wrong.
package androidx.camera.video.internal.compat.quirk;

public final class MediaCodecDefaultDataSpaceQuirk {
}
