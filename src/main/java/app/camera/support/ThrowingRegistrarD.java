package app.camera.support;

import app.plugin2.MessageFormat;
import registry.Registrar;

public final class ThrowingRegistrarD implements Registrar {
    public static final ThrowingRegistrarD INSTANCE = new ThrowingRegistrarD();

    static {
        // Runs once at class initialisation, after INSTANCE is assigned; bindings 1 and 2 are
        // registered in that order.
        Class<BindingType> type1 = BindingType.class;
        Mode mode1 = Mode.DEFAULT;
        MessageFormat.register(MessageFormat.bind(type1, new Binding(1, mode1)));
        Class<BindingType> type2 = BindingType.class;
        Mode mode2 = Mode.DEFAULT;
        MessageFormat.register(MessageFormat.bind(type2, new Binding(2, mode2)));
    }

    @Override
    public final void fail(Object o, Object o1) {
        // Never returns normally.
        throw MessageFormat.failure(o);
    }
}
