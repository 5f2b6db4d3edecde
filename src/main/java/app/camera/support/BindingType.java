package app.camera.support;

/**
 * The type under which bindings are registered.
 */
public interface BindingType {
}
