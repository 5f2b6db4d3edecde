package app.camera;

/**
 * A camera's recording profile for video: codec type and profile, bitrate, frame rate and size.
 */
public final class VideoProfile {
    public final String mediaType;
    public final int profile;
    public final int bitrate;
    public final int frameRate;
    public final int width;
    public final int height;

    public VideoProfile(String mediaType, int profile, int bitrate, int frameRate, int width, int height) {
        this.mediaType = mediaType;
        this.profile = profile;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
        this.width = width;
        this.height = height;
    }
}
