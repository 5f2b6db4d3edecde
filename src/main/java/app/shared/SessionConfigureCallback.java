/*
 * Completes a video encoder session from a future's outcome. Success stores the encoder, hands its
 * input surface to the pending surface request, marks the session READY and completes the ready
 * future; failure only fails that future.
 */
package app.shared;

import app.encoder.EncoderImpl;
import app.encoder.SurfaceInput;
import app.futures.FutureUtils;
import app.video.SessionState;
import app.video.VideoEncoderSession;

/**
 * Takes the outcome of configuring a session: the encoder made makes the session READY, and its
 * ready future follows the outcome. Kind 2, the only kind built, is the configure step.
 */
public final class SessionConfigureCallback implements FutureUtils.Callback {
    public final VideoEncoderSession session;
    public final int kind;

    public SessionConfigureCallback(VideoEncoderSession session, int kind) {
        this.session = session;
        this.kind = kind;
    }

    // The request is given the encoder's input surface; once the camera lets it go, the surface
    // counts as removed from the encoder.
    @Override
    public void onSuccess(Object result) {
        EncoderImpl encoder = (EncoderImpl) result;
        session.videoEncoder = encoder;
        // The encoder's input must be a SurfaceInput, or the cast throws.
        session.surfaceRequest.provideSurface(((SurfaceInput) encoder.input).surface, session.executor,
                released -> encoder.surfaceRemoved = true);
        session.state = SessionState.READY;
        // Completed last, so code waiting on readiness finds the encoder and the READY state
        // already in place.
        session.readyCompleter.set(null);
    }

    @Override
    public void onFailure(Throwable error) {
        session.readyCompleter.setException(error);
    }
}
