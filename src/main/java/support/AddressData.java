/*
 * Mutable address record: a type and three text fields.
 */
package support;

/**
 * A postal address as the scanner decoded it.
 */
public final class AddressData {
    public int type;
    public String first;
    public String second;
    public String third;
}
