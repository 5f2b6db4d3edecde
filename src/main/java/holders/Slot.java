/*
 * An immutable holder for a single value; both constructors store only the value.
 */
package holders;

/**
 * Holds one value for the handlers that share it.
 */
public final class Slot {
    public final Object value;

    public Slot(Object value) {
        this.value = value;
    }

    public Slot(Object value, int kind) {
        this(value);
    }
}
