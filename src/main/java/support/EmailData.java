/*
 * Mutable record of an email address and its type.
 */
package support;

/**
 * An email address as the scanner decoded it.
 */
public final class EmailData {
    public String value;
    public int type;
}
