/*
 * Mutable URL record of two string fields.
 */
package support;

/**
 * A URL as the scanner decoded it.
 */
public final class UrlData {
    public String first;
    public String second;
}
