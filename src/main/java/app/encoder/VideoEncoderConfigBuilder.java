package app.encoder;

import app.camera.Timebase;

import android.util.Size;

/**
 * The fields of a VideoEncoderConfig, set one by one before build().
 */
public final class VideoEncoderConfigBuilder {
    public String mimeType;
    public int profile;
    public Timebase inputTimebase;
    public Size resolution;
    public int colorFormat;
    public DataSpace dataSpace;
    public int frameRate;
    public int captureFrameRate;
    public int iFrameInterval;
    public int bitrate;

    public VideoEncoderConfig build() {
        return new VideoEncoderConfig(this);
    }
}
