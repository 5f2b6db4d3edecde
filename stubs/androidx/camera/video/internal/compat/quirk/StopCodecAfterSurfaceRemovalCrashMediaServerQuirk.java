// Stand-in for the androidx video quirk of the same name: a marker registered where stopping or flushing a codec whose surface is still attached crashes the media server.
package androidx.camera.video.internal.compat.quirk;

public final class StopCodecAfterSurfaceRemovalCrashMediaServerQuirk {
}
