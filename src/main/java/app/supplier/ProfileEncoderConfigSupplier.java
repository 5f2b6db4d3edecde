/*
 * Each get builds a fresh VideoEncoderConfig from the stored profile, mime type, timebase and
 * resolution. It picks the frame rate first and derives the bitrate from it.
 */
package app.supplier;

import app.camera.Timebase;
import app.camera.VideoProfile;
import app.encoder.VideoEncoderConfig;
import app.encoder.VideoEncoderConfigBuilder;
import app.plugin2.CameraRef;
import app.video.VideoQuality;

import android.util.Range;
import android.util.Size;

import java.util.function.Supplier;

/**
 * A video encoder config from the camera's profile: the profile's bitrate scaled by the size and
 * frame rate actually used. The quality, camera and kind are not stored; the profile decides.
 */
public final class ProfileEncoderConfigSupplier implements Supplier<VideoEncoderConfig> {
    private final String mimeType;
    private final Timebase timebase;
    private final Size resolution;
    private final VideoProfile profile;
    private final Range<Integer> frameRateRange;

    public ProfileEncoderConfigSupplier(String mimeType, Timebase timebase, VideoQuality quality, Size resolution,
            VideoProfile profile, CameraRef camera, Range<Integer> frameRateRange, int kind) {
        this.mimeType = mimeType;
        this.timebase = timebase;
        this.resolution = resolution;
        this.profile = profile;
        this.frameRateRange = frameRateRange;
    }

    // For example, a 1920x1080 30 fps profile at 12 Mbps gives 3 Mbps for 960x540 at 30 fps.
    @Override
    public VideoEncoderConfig get() {
        // Without a range the profile's rate is used; a range of 15 to 24 turns a 30 fps profile
        // into 24.
        int frameRate = frameRateRange == null ? profile.frameRate : frameRateRange.clamp(profile.frameRate);
        // Done in long, since 12000000 × 1920 × 1080 is far beyond int range. The profile size is
        // divided out before the frame-rate scaling, so a 1920x1080 30 fps profile at 12 Mbps
        // gives 9.6 Mbps at 24 fps.
        long bitrate = (long) profile.bitrate * resolution.getWidth() * resolution.getHeight()
                / ((long) profile.width * profile.height) * frameRate / profile.frameRate;
        VideoEncoderConfigBuilder builder = new VideoEncoderConfigBuilder();
        builder.mimeType = mimeType;
        builder.profile = profile.profile;
        builder.inputTimebase = timebase;
        builder.resolution = resolution;
        builder.frameRate = frameRate;
        builder.captureFrameRate = frameRate;
        builder.bitrate = (int) bitrate;
        return builder.build();
    }
}
