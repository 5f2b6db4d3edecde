package app.dispatch;

/**
 * Handed in with an event to schedule; the scheduling task does not keep it.
 */
public interface ScheduleToken {
}
