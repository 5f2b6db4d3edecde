/*
 * Chooses encoder settings from Android's CamcorderProfile. The profile is used only for SDR and
 * only when the camera has one at the spec's quality; then its codec is mapped to a MediaFormat
 * MIME type, and its bitrate, frame rate and frame size are copied into a VideoProfile. Every
 * other case gives AVC with a null profile, so callers must handle a missing profile.
 */
package app.videoconfig;

import app.camera.VideoProfile;
import app.encoder.VideoEncoderConfig;
import app.plugin2.CameraRef;
import app.video.VideoSpec;

import android.hardware.camera2.params.DynamicRangeProfiles;
import android.media.CamcorderProfile;
import android.media.MediaFormat;
import android.media.MediaRecorder;

/**
 * Picks the codec type and profile to record with from the camera's camcorder profile for the
 * spec's quality; without a usable one, AVC with no profile.
 */
public final class EncoderConfigResolver {
    private EncoderConfigResolver() {
    }

    public static EncoderProfileResult resolve(CameraRef camera, VideoSpec videoSpec, long dynamicRange) {
        // The camera id must be numeric; a non-numeric id throws NumberFormatException.
        int cameraId = Integer.parseInt(camera.cameraId);
        int quality = videoSpec.quality.camcorderQuality;
        // Camcorder profiles describe SDR recordings only.
        if (dynamicRange == DynamicRangeProfiles.STANDARD && CamcorderProfile.hasProfile(cameraId, quality)) {
            // The profile is fetched only after hasProfile confirms that it exists.
            CamcorderProfile camcorderProfile = CamcorderProfile.get(cameraId, quality);
            String mimeType = mimeTypeOf(camcorderProfile.videoCodec);
            // A codec with no mapping falls back to AVC here instead of failing.
            if (mimeType != null) {
                return new EncoderProfileResult(mimeType, new VideoProfile(VideoEncoderConfig.NO_PROFILE,
                        camcorderProfile.videoBitRate, camcorderProfile.videoFrameRate,
                        camcorderProfile.videoFrameWidth, camcorderProfile.videoFrameHeight));
            }
        }
        // For example, an HDR dynamic range always lands here, even when a profile exists.
        return new EncoderProfileResult(MediaFormat.MIMETYPE_VIDEO_AVC, null);
    }

    private static String mimeTypeOf(int videoCodec) {
        switch (videoCodec) {
            case MediaRecorder.VideoEncoder.H263:
                return MediaFormat.MIMETYPE_VIDEO_H263;
            case MediaRecorder.VideoEncoder.H264:
                return MediaFormat.MIMETYPE_VIDEO_AVC;
            case MediaRecorder.VideoEncoder.MPEG_4_SP:
                return MediaFormat.MIMETYPE_VIDEO_MPEG4;
            case MediaRecorder.VideoEncoder.VP8:
                return MediaFormat.MIMETYPE_VIDEO_VP8;
            case MediaRecorder.VideoEncoder.HEVC:
                return MediaFormat.MIMETYPE_VIDEO_HEVC;
            default:
                return null;
        }
    }
}
