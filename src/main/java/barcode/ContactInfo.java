/*
 * An immutable pair of a scanned email address and its int type, stored unchecked.
 */
package barcode;

/**
 * An email address read from a barcode, with its type.
 */
public final class ContactInfo {
    public final String value;
    public final int type;

    public ContactInfo(String value, int type) {
        this.value = value;
        this.type = type;
    }
}
