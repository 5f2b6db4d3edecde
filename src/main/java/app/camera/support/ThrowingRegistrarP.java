/*
 * Exposes a singleton Registrar whose fail always throws MessageFormat.failure of its first
 * argument, ignoring the second.
 */
package app.camera.support;

import app.plugin2.MessageFormat;
import registry.Registrar;

public final class ThrowingRegistrarP implements Registrar {
    public static final ThrowingRegistrarP INSTANCE = new ThrowingRegistrarP();

    static {
        // Initialising the class, after INSTANCE exists, registers bindings 1 and 2.
        MessageFormat.register(MessageFormat.bind(BindingType.class, new Binding(1, Mode.DEFAULT)));
        MessageFormat.register(MessageFormat.bind(BindingType.class, new Binding(2, Mode.DEFAULT)));
    }

    @Override
    public final void fail(Object o, Object o1) {
        throw MessageFormat.failure(o);
    }
}
