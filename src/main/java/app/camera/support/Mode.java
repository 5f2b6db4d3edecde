/*
 * Has one constant, the default mode a binding can carry.
 */
package app.camera.support;

public enum Mode {
    DEFAULT
}
