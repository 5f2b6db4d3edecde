/*
 * An immutable box around one value, which may be null.
 */
package core;

/**
 * A value held by an observable's live data.
 */
public final class LiveResult {
    public final Object value;

    public LiveResult(Object value) {
        this.value = value;
    }
}
