/*
 * Mutable record holding one contact string value.
 */
package support;

/**
 * A contact value as the scanner decoded it.
 */
public final class ContactData {
    public String value;
}
