/*
 * Offers one colour range, STANDARD, and no other value.
 */
package app.plugin2;

public enum ColorRange {
    STANDARD
}
