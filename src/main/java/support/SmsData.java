/*
 * Mutable SMS record of two string fields.
 */
package support;

/**
 * An SMS as the scanner decoded it.
 */
public final class SmsData {
    public String first;
    public String second;
}
