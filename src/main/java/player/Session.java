package player;

/**
 * A player session; its own monitor guards its state.
 */
public final class Session {
}
