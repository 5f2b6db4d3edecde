/*
 * Mutable event record: two strings and an integer type.
 */
package support;

/**
 * An event as the scanner decoded it.
 */
public final class EventData {
    public String first;
    public int type;
    public String second;
}
