package app.camera.support;

import app.plugin2.MessageFormat;
import registry.Registrar;

public final class ThrowingRegistrarA implements Registrar {
    public static final ThrowingRegistrarA INSTANCE = new ThrowingRegistrarA();

    static {
        // Runs once at class initialisation, after INSTANCE is assigned, registering binding 1.
        Class<BindingType> type1 = BindingType.class;
        Mode mode1 = Mode.DEFAULT;
        MessageFormat.register(MessageFormat.bind(type1, new Binding(1, mode1)));
    }

    @Override
    public final void fail(Object o, Object o1) {
        // Never returns normally.
        throw MessageFormat.failure(o);
    }
}
