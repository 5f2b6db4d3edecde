/*
 * Holds one integer event code, fixed at construction, and no other data.
 */
package analytics;

/**
 * An analytics event known only by its code.
 */
public final class CodedEvent {
    public final int code;

    public CodedEvent(int code) {
        this.code = code;
    }
}
