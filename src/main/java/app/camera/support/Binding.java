/*
 * Pairs an integer id with a mode, both fixed at construction.
 */
package app.camera.support;

public final class Binding implements BindingType {
    public final int id;
    public final Mode mode;

    public Binding(int id, Mode mode) {
        this.id = id;
        this.mode = mode;
    }
}
