/*
 * Generic record for a person read from a barcode: seven untyped slots plus a kind that fixes what
 * each slot holds. All are set once in the constructor, so reading a slot means checking kind
 * first and then casting.
 */
package records;

/**
 * A person read from a barcode, as seven fields whose meaning the kind gives: 4 a person with two
 * wrapped contact values, 6 a name, 5 a structured contact (its name, two fields, then the lists
 * of emails, addresses, values and entries).
 */
public final class PersonInfo {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    public final int kind;

    public PersonInfo(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.kind = kind;
    }
}
