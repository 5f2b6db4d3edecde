package app.shared;

import app.encoder.EncoderImpl;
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

    @Override
    public void onSuccess(Object result) {
        session.videoEncoder = (EncoderImpl) result;
        session.state = SessionState.READY;
        session.readyCompleter.set(null);
    }

    @Override
    public void onFailure(Throwable error) {
        session.readyCompleter.setException(error);
    }
}
