/*
 * Holds five integers, fixed at construction.
 */
package app.camera;

/**
 * A camera's recording profile for video: codec profile, bitrate, frame rate and size.
 */
public final class VideoProfile {
    public final int profile;
    public final int bitrate;
    public final int frameRate;
    public final int width;
    public final int height;

    /**
     * All five parameters are ints, so argument order matters: profile, bitrate, frame rate,
     * width, then height.
     */
    public VideoProfile(int profile, int bitrate, int frameRate, int width, int height) {
        this.profile = profile;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
        this.width = width;
        this.height = height;
    }
}
