/*
 * Offers a singleton Registrar whose fail always throws the failure built from its first argument.
 * Initialising the class registers a single binding.
 */
package app.camera.support;

import app.plugin2.MessageFormat;
import registry.Registrar;

public final class ThrowingRegistrarL implements Registrar {
    public static final ThrowingRegistrarL INSTANCE = new ThrowingRegistrarL();

    static {
        MessageFormat.register(MessageFormat.bind(BindingType.class, new Binding(1, Mode.DEFAULT)));
    }

    @Override
    public final void fail(Object o, Object o1) {
        throw MessageFormat.failure(o);
    }
}
