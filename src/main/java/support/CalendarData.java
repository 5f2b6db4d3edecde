/*
 * Mutable record of a calendar event: fourteen string fields named only by position, each null
 * until the scanner sets it.
 */
package support;

/**
 * A calendar event as the scanner decoded it, in fourteen fields.
 */
public final class CalendarData {
    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;
    public String sixth;
    public String seventh;
    public String eighth;
    public String ninth;
    public String tenth;
    public String eleventh;
    public String twelfth;
    public String thirteenth;
    public String fourteenth;
}
