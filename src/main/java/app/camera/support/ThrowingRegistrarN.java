package app.camera.support;

import app.plugin2.MessageFormat;
import registry.Registrar;

public final class ThrowingRegistrarN implements Registrar {
    public static final ThrowingRegistrarN INSTANCE = new ThrowingRegistrarN();

    static {
        // Runs once at class initialisation, after INSTANCE is assigned; bindings 1 to 3 are
        // registered in ascending order, each with the default mode.
        Class<BindingType> type1 = BindingType.class;
        Mode mode1 = Mode.DEFAULT;
        MessageFormat.register(MessageFormat.bind(type1, new Binding(1, mode1)));
        Class<BindingType> type2 = BindingType.class;
        Mode mode2 = Mode.DEFAULT;
        MessageFormat.register(MessageFormat.bind(type2, new Binding(2, mode2)));
        Class<BindingType> type3 = BindingType.class;
        Mode mode3 = Mode.DEFAULT;
        MessageFormat.register(MessageFormat.bind(type3, new Binding(3, mode3)));
    }

    @Override
    public final void fail(Object o, Object o1) {
        // Never returns normally; the failure comes from the first argument.
        throw MessageFormat.failure(o);
    }
}
