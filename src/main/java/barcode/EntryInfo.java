/*
 * Holds a contact entry; the lines array is kept as passed, not copied.
 */
package barcode;

/**
 * One entry of a structured contact: its type and lines.
 */
public final class EntryInfo {
    public final int type;
    public final String[] lines;

    public EntryInfo(int type, String[] lines) {
        this.type = type;
        this.lines = lines;
    }
}
