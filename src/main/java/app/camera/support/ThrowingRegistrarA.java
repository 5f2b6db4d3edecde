/*
 * Exposes a singleton Registrar whose fail always throws MessageFormat.failure of its first
 * argument and ignores the second. Class initialisation registers one Binding.
 */
package app.camera.support;

import app.plugin2.MessageFormat;
import registry.Registrar;

public final class ThrowingRegistrarA implements Registrar {
    public static final ThrowingRegistrarA INSTANCE = new ThrowingRegistrarA();

    static {
        MessageFormat.register(MessageFormat.bind(BindingType.class, new Binding(1, Mode.DEFAULT)));
    }

    @Override
    public final void fail(Object o, Object o1) {
        throw MessageFormat.failure(o);
    }
}
