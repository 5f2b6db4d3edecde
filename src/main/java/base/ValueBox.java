/*
 * Holds one object; TaskBridge and RequestCall keep a cancellation token's task in it.
 */
package base;

public final class ValueBox {
    public final Object value;

    public ValueBox(Object value) {
        this.value = value;
    }
}
