/*
 * Mutable record of a typed contact entry stored as lines.
 */
package support;

/**
 * An entry of a structured contact as the scanner decoded it.
 */
public final class ContactEntry {
    public int type;
    public String[] lines;
}
