/*
 * Fields are public and set directly; build copies them into a new VideoEncoderConfig, so one
 * builder can produce several independent configs. Fields with no initializer start at Java
 * defaults: null objects and zero numbers.
 */
package app.encoder;

import app.camera.Timebase;

import android.media.MediaCodecInfo;
import android.util.Size;

/**
 * The fields of a VideoEncoderConfig, set one by one before build(). Color format, data space and
 * key-frame interval start at what a surface-fed encoder uses.
 */
public final class VideoEncoderConfigBuilder {
    public String mimeType;
    /**
     * Starts at 0, not VideoEncoderConfig.NO_PROFILE, so a caller that wants the codec's default
     * must set -1 explicitly, or profile 0 is written.
     */
    public int profile;
    public Timebase inputTimebase;
    public Size resolution;
    public int colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
    public DataSpace dataSpace = DataSpace.UNSPECIFIED;
    public int frameRate;
    public int captureFrameRate;
    public int iFrameInterval = 1;
    public int bitrate;

    public VideoEncoderConfig build() {
        return new VideoEncoderConfig(this);
    }
}
