/*
 * An immutable holder for a scanned address; the constructor stores its arguments unchanged and
 * checks nothing, so nulls are kept.
 */
package barcode;

/**
 * A postal address read from a barcode: its type and three address fields.
 */
public final class AddressInfo {
    public final int type;
    public final String first;
    public final String second;
    public final String third;

    public AddressInfo(int type, String first, String second, String third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
