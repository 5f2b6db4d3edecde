/*
 * Pairs each quality with a CamcorderProfile quality constant and a fallback bitrate.
 */
package app.video;

import android.media.CamcorderProfile;

/**
 * A recording quality: the camcorder profile it maps to and the bitrate used at 30 fps when the
 * camera has no such profile.
 */
public enum VideoQuality {
    /**
     * DefaultEncoderConfigSupplier scales this bitrate by the frame rate over 30, so FHD at 60 fps
     * gets 24,000,000.
     */
    FHD(CamcorderProfile.QUALITY_1080P, 12_000_000);

    public final int camcorderQuality;
    public final int bitrate;

    VideoQuality(int camcorderQuality, int bitrate) {
        this.camcorderQuality = camcorderQuality;
        this.bitrate = bitrate;
    }
}
