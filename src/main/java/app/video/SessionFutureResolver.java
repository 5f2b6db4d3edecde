/*
 * Used with FutureBuilder. completeFuture stores the completer it is given on the session, so the
 * session can complete that future later.
 */
package app.video;

import concurrent.Completer;
import concurrent.CompleterResolver;

/**
 * Keeps the completer of one of a session's futures: kind 0 the ready future, kind 1 the release
 * future.
 */
public final class SessionFutureResolver implements CompleterResolver {
    public final VideoEncoderSession session;
    public final int kind;

    public SessionFutureResolver(VideoEncoderSession session, int kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public Object completeFuture(Completer completer) {
        // Any kind other than 0 is treated as the release future.
        if (kind == 0) {
            session.readyCompleter = completer;
            // FutureBuilder discards this returned label.
            return "ReadyCompleter " + session;
        }
        session.releaseCompleter = completer;
        return "ReleasedCompleter " + session;
    }
}
