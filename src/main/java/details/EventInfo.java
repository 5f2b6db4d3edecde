/*
 * An immutable record of two strings and an int type, stored exactly as given without validation.
 */
package details;

/**
 * An event read from a barcode: two fields and its type.
 */
public final class EventInfo {
    public final String first;
    public final int type;
    public final String second;

    public EventInfo(String first, int type, String second) {
        this.first = first;
        this.type = type;
        this.second = second;
    }
}
