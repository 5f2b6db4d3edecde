/*
 * Mutable phone number record of two string fields.
 */
package support;

/**
 * A phone number as the scanner decoded it.
 */
public final class PhoneData {
    public String first;
    public String second;
}
