/*
 * Owns one SessionState, created with the holder and never replaced.
 */
package player;

public final class SessionHolder {
    public final SessionState state = new SessionState();
}
