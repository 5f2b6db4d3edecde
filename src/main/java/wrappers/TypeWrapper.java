/*
 * Immutable pair in public final fields: an untyped value and an int code for its kind.
 */
package wrappers;

/**
 * A value read from a barcode, wrapped with the kind of value it is.
 */
public final class TypeWrapper {
    public final Object value;
    public final int kind;

    public TypeWrapper(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
