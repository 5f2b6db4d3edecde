/*
 * An immutable pair of the two strings scanned from an SMS barcode, stored unchecked.
 */
package barcode;

/**
 * An SMS read from a barcode: its two fields.
 */
public final class SmsInfo {
    public final String first;
    public final String second;

    public SmsInfo(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
