/*
 * Built only through VideoEncoderConfigBuilder.build, because the constructor is package-private,
 * and unchanging after that. toMediaFormat turns it into the MediaFormat that EncoderImpl uses
 * both to configure the codec and to configure it again after a reset. inputTimebase is kept in
 * the config but is not written into the format.
 */
package app.encoder;

import app.camera.Timebase;

import android.media.MediaFormat;
import android.util.Size;

/**
 * What a video encoder is configured with. A profile of NO_PROFILE leaves the codec's default.
 */
public final class VideoEncoderConfig {
    public static final int NO_PROFILE = -1;

    public final String mimeType;
    public final int profile;
    public final Timebase inputTimebase;
    public final Size resolution;
    public final int colorFormat;
    public final DataSpace dataSpace;
    public final int frameRate;
    public final int captureFrameRate;
    public final int iFrameInterval;
    public final int bitrate;

    /**
     * Each field copies the builder's value at this moment, so later changes to the builder do not
     * reach a config already built.
     */
    VideoEncoderConfig(VideoEncoderConfigBuilder builder) {
        mimeType = builder.mimeType;
        profile = builder.profile;
        inputTimebase = builder.inputTimebase;
        resolution = builder.resolution;
        colorFormat = builder.colorFormat;
        dataSpace = builder.dataSpace;
        frameRate = builder.frameRate;
        captureFrameRate = builder.captureFrameRate;
        iFrameInterval = builder.iFrameInterval;
        bitrate = builder.bitrate;
    }

    public MediaFormat toMediaFormat() {
        // resolution must be non-null; its width and height become the frame size of the format.
        MediaFormat format = MediaFormat.createVideoFormat(mimeType, resolution.getWidth(), resolution.getHeight());
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_CAPTURE_RATE, captureFrameRate);
        // The key-frame interval is in seconds, so the builder's default of 1 asks for about one
        // key frame each second.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
        // With the default of -1 no profile key is written and the codec picks its own; any other
        // value is written as given, including 0.
        if (profile != NO_PROFILE) {
            format.setInteger(MediaFormat.KEY_PROFILE, profile);
        }
        // The three color keys go in together or not at all.
        if (dataSpace != DataSpace.UNSPECIFIED) {
            format.setInteger(MediaFormat.KEY_COLOR_STANDARD, dataSpace.standard);
            format.setInteger(MediaFormat.KEY_COLOR_TRANSFER, dataSpace.transfer);
            format.setInteger(MediaFormat.KEY_COLOR_RANGE, dataSpace.range);
        }
        return format;
    }
}
