/*
 * Holds only a mutable head, which EventDispatcher casts to CameraIdentifier.
 */
package analytics;

/**
 * The queue of media periods; head is the identifier of the one playing, null when none is.
 */
public final class PeriodQueue {
    public Object head;
}
