/*
 * A mutable flag object, off until enabled is set to true.
 */
package picture;

public final class LocationOption {
    // Whether pictures are tagged with where they were taken.
    public boolean enabled;
}
