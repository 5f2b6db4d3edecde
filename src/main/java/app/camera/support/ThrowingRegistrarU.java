/*
 * Provides a singleton Registrar whose fail always throws what MessageFormat.failure builds from
 * its first argument.
 */
package app.camera.support;

import app.plugin2.MessageFormat;
import registry.Registrar;

public final class ThrowingRegistrarU implements Registrar {
    public static final ThrowingRegistrarU INSTANCE = new ThrowingRegistrarU();

    static {
        // Six bindings, 1 through 6, are registered in ascending order when the class is
        // initialised. INSTANCE is assigned before this block runs.
        MessageFormat.register(MessageFormat.bind(BindingType.class, new Binding(1, Mode.DEFAULT)));
        MessageFormat.register(MessageFormat.bind(BindingType.class, new Binding(2, Mode.DEFAULT)));
        MessageFormat.register(MessageFormat.bind(BindingType.class, new Binding(3, Mode.DEFAULT)));
        MessageFormat.register(MessageFormat.bind(BindingType.class, new Binding(4, Mode.DEFAULT)));
        MessageFormat.register(MessageFormat.bind(BindingType.class, new Binding(5, Mode.DEFAULT)));
        MessageFormat.register(MessageFormat.bind(BindingType.class, new Binding(6, Mode.DEFAULT)));
    }

    @Override
    public final void fail(Object o, Object o1) {
        // The second argument never affects the failure thrown.
        throw MessageFormat.failure(o);
    }
}
