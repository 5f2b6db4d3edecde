/*
 * An immutable holder for a scanned calendar event, with fourteen string fields named only by
 * position.
 */
package barcode;

/**
 * A calendar event read from a barcode, its fourteen fields in the order the scan gives them.
 */
public final class CalendarInfo {
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;
    public final String fifth;
    public final String sixth;
    public final String seventh;
    public final String eighth;
    public final String ninth;
    public final String tenth;
    public final String eleventh;
    public final String twelfth;
    public final String thirteenth;
    public final String fourteenth;

    /**
     * Each argument goes to the field of the same position, unchanged and unchecked, so a null
     * stays null. Swapping two arguments at a call site still compiles, because all fourteen are
     * Strings.
     */
    public CalendarInfo(String first, String second, String third, String fourth, String fifth, String sixth, String seventh, String eighth, String ninth, String tenth, String eleventh, String twelfth, String thirteenth, String fourteenth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.ninth = ninth;
        this.tenth = tenth;
        this.eleventh = eleventh;
        this.twelfth = twelfth;
        this.thirteenth = thirteenth;
        this.fourteenth = fourteenth;
    }
}
