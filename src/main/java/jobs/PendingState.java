package jobs;

/**
 * The state of a result that is not completed yet.
 */
public final class PendingState {
}
