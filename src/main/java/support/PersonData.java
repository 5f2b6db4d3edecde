/*
 * Mutable person record: five string fields plus primary and secondary ContactData values.
 */
package support;

/**
 * A person as the scanner decoded it: five fields and two contact values.
 */
public final class PersonData {
    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;
    public ContactData primary;
    public ContactData secondary;
}
