/*
 * Immutable holder of a context and a name in public final fields set once by the constructor; ID
 * is a shared class-level constant.
 */
package transport;

import android.content.Context;

/**
 * Makes the transports that send events to a backend, for one context and backend name.
 */
public final class TransportFactory {
    // The version of the event transport.
    public static final int ID = 1;

    public final Context context;
    public final String name;

    public TransportFactory(int version, Context context, String name) {
        this.context = context;
        this.name = name;
    }
}
