/*
 * bind pairs a type with a value the compiler checks is of that type. register appends the pair to
 * a shared list that may hold duplicates, and the copy-on-write list lets readers iterate while
 * others register. failure only builds an exception for the caller to throw.
 */
package app.plugin2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A binding of a value to its type; registered bindings are kept in registration order.
 */
public final class MessageFormat {
    public static final List<MessageFormat> REGISTERED = new CopyOnWriteArrayList<>();

    public final Class<?> type;
    public final Object binding;

    private MessageFormat(Class<?> type, Object binding) {
        this.type = type;
        this.binding = binding;
    }

    public static <T> MessageFormat bind(Class<T> type, T binding) {
        return new MessageFormat(type, binding);
    }

    public static void register(MessageFormat format) {
        REGISTERED.add(format);
    }

    public static IllegalStateException failure(Object o) {
        return new IllegalStateException("Failed with " + o);
    }
}
