/*
 * Handles the outcome of a video encoder configure future for a recorder. On success it installs
 * the new encoder, and on failure it only logs, leaving the recorder's fields unchanged.
 */
package app.tasks;

import app.common.CameraLog;
import app.encoder.EncoderImpl;
import app.futures.FutureUtils;
import app.video.SurfaceRequestTask;
import app.video.VideoRecorder;

/**
 * A callback whose job is picked by kind. Kind 12 takes the outcome of configuring a video
 * encoder session (first: the SurfaceRequestTask, second: the session). The flag is not used by
 * the kinds built here.
 */
public final class CallbackTask implements FutureUtils.Callback {
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackTask(int kind, Object first, Object second, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // The recorder takes the encoder only while the session is still its current one.
    @Override
    public void onSuccess(Object result) {
        VideoRecorder recorder = ((SurfaceRequestTask) first).recorder;
        // This is an identity check. For example, with session A started and then replaced by B,
        // an encoder from A that arrives after encoderSession became B fails this check and is
        // dropped, so videoEncoder keeps its value.
        if (recorder.encoderSession == second) {
            recorder.videoEncoder = (EncoderImpl) result;
        }
    }

    @Override
    public void onFailure(Throwable error) {
        CameraLog.warn("Recorder", "VideoEncoderSession " + second + " failed to configure: " + error);
    }
}
