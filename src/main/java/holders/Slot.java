package holders;

/**
 * Holds one value for the handlers that share it.
 */
public final class Slot {
    public final Object value;
    public final int kind;

    public Slot(Object value) {
        this(value, 0);
    }

    public Slot(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
