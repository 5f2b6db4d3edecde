/*
 * Owns a single SessionHolder, created along with the holder and never replaced.
 */
package controller;

import player.SessionHolder;

public final class ControllerHolder {
    public final SessionHolder sessionHolder = new SessionHolder();
}
