package app.sink;

/**
 * The configuration an audio track was built with; handed back to the listener unread when the
 * track is released.
 */
public final class TrackConfig {
}
