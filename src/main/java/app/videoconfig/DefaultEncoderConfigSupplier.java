/*
 * Builds a new VideoEncoderConfig on every get from the values fixed at construction. The profile
 * is always NO_PROFILE.
 */
package app.videoconfig;

import app.camera.Timebase;
import app.encoder.VideoEncoderConfig;
import app.encoder.VideoEncoderConfigBuilder;
import app.plugin2.CameraRef;
import app.video.VideoQuality;

import android.util.Range;
import android.util.Size;

import java.util.function.Supplier;

/**
 * A video encoder config without a camera profile: the quality's bitrate, scaled by the frame
 * rate, at the top of the frame-rate range (30 fps without one). The camera is not stored.
 */
public final class DefaultEncoderConfigSupplier implements Supplier<VideoEncoderConfig> {
    private final String mimeType;
    private final Timebase timebase;
    private final VideoQuality quality;
    private final Size resolution;
    private final Range<Integer> frameRateRange;

    public DefaultEncoderConfigSupplier(String mimeType, Timebase timebase, VideoQuality quality, Size resolution,
            CameraRef camera, Range<Integer> frameRateRange) {
        this.mimeType = mimeType;
        this.timebase = timebase;
        this.quality = quality;
        this.resolution = resolution;
        this.frameRateRange = frameRateRange;
    }

    @Override
    public VideoEncoderConfig get() {
        // Only the upper bound is used, so a range of 15 to 60 gives 60 fps.
        int frameRate = frameRateRange == null ? 30 : frameRateRange.getUpper();
        VideoEncoderConfigBuilder builder = new VideoEncoderConfigBuilder();
        builder.mimeType = mimeType;
        builder.profile = VideoEncoderConfig.NO_PROFILE;
        builder.inputTimebase = timebase;
        builder.resolution = resolution;
        builder.frameRate = frameRate;
        builder.captureFrameRate = frameRate;
        // The multiplication is done in long because 12,000,000 times 240 would exceed the int
        // range. Division truncates, so 25 fps gives 12,000,000 * 25 / 30 = 10,000,000, and 30 fps
        // leaves the bitrate unchanged.
        builder.bitrate = (int) ((long) quality.bitrate * frameRate / 30);
        // Each call returns a new config; nothing is cached between calls.
        return builder.build();
    }
}
