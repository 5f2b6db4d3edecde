/*
 * Mutable name record: seven positional string fields, each null until the scanner fills it.
 */
package support;

/**
 * A person's name as the scanner decoded it, in seven fields.
 */
public final class NameData {
    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;
    public String sixth;
    public String seventh;
}
