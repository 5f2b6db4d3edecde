/*
 * An immutable pair returned by EncoderConfigResolver.
 */
package app.videoconfig;

import app.camera.VideoProfile;

/**
 * The codec type to record with and, when the camera has one, the profile it comes from.
 */
public final class EncoderProfileResult {
    public final String mimeType;
    /**
     * This is null in the AVC fallback, so callers must check it before reading it.
     */
    public final VideoProfile profile;

    public EncoderProfileResult(String mimeType, VideoProfile profile) {
        this.mimeType = mimeType;
        this.profile = profile;
    }
}
