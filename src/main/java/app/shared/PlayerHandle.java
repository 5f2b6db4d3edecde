package app.shared;

/**
 * A player as its listeners see it.
 */
public interface PlayerHandle {
    // Fills the period with the one now playing (uid null when the timeline is empty) and returns it.
    TimelinePeriod getCurrentPeriod(TimelinePeriod period);
}
