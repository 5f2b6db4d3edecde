/*
 * uid is the only field and stays null until the player fills it.
 */
package app.shared;

/**
 * A period of the player's timeline, filled in by the player when asked.
 */
public final class TimelinePeriod {
    public Object uid;
}
