/*
 * An immutable record tying an analytics record to the session it concerns; kind is stored as
 * given and not checked.
 */
package events;

import analytics.EventRecord;

import player.Session;

/**
 * An analytics event about a session; kind tells which.
 */
public final class SessionEvent {
    public final EventRecord record;
    public final Session session;
    public final int kind;

    public SessionEvent(EventRecord record, Session session, int kind) {
        this.record = record;
        this.session = session;
        this.kind = kind;
    }
}
