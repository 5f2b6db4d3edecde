/*
 * Mutable structured contact: a name, two strings, and arrays of emails, addresses, values and
 * entries.
 */
package support;

/**
 * A structured contact as the scanner decoded it; arrays may hold null items.
 */
public final class StructuredData {
    public NameData name;
    public String first;
    public String second;
    public EmailData[] emails;
    public AddressData[] addresses;
    public String[] values;
    public ContactEntry[] entries;
}
