// Stand-in for the androidx video quirk of the same name: a marker registered on devices where a surface-fed codec must be stopped and reset, not flushed in place, or the media server crashes.
package androidx.camera.video.internal.compat.quirk;

public final class StopCodecAfterSurfaceRemovalCrashMediaServerQuirk {
}
