/*
 * An immutable holder for a scanned phone number or URL; kind is stored without checking that it
 * is 0 or 1.
 */
package barcode;

/**
 * A phone number (kind 0) or URL (kind 1) read from a barcode: its two fields.
 */
public final class UrlInfo {
    public final String first;
    public final int kind;
    public final String second;

    public UrlInfo(String first, int kind, String second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }
}
