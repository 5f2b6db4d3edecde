/*
 * Supplies a singleton Registrar whose fail never completes normally and throws
 * MessageFormat.failure of the first argument, ignoring the second.
 */
package app.camera.support;

import app.plugin2.MessageFormat;
import registry.Registrar;

public final class ThrowingRegistrarT implements Registrar {
    public static final ThrowingRegistrarT INSTANCE = new ThrowingRegistrarT();

    static {
        // Class initialisation registers bindings 1 to 3, in order, after INSTANCE is built.
        MessageFormat.register(MessageFormat.bind(BindingType.class, new Binding(1, Mode.DEFAULT)));
        MessageFormat.register(MessageFormat.bind(BindingType.class, new Binding(2, Mode.DEFAULT)));
        MessageFormat.register(MessageFormat.bind(BindingType.class, new Binding(3, Mode.DEFAULT)));
    }

    @Override
    public final void fail(Object o, Object o1) {
        throw MessageFormat.failure(o);
    }
}
