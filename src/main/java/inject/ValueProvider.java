/*
 * Returns the same object on every get call; the value may be null.
 */
package inject;

/**
 * Provides the value it was made with.
 */
public final class ValueProvider {
    private final Object value;

    public ValueProvider(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
