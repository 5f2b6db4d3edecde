/*
 * An immutable holder of a quality; EncoderConfigResolver reads its camcorder constant.
 */
package app.video;

/**
 * What a recording's video is asked to be.
 */
public final class VideoSpec {
    public final VideoQuality quality;

    public VideoSpec(VideoQuality quality) {
        this.quality = quality;
    }
}
