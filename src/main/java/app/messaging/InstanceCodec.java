/*
 * Extends the standard message codec through its writeOther and readOther hooks, using two extra
 * type bytes. When writing, an SslErrorKind becomes its type byte followed by its ordinal, and any
 * other value becomes an identifier from addHostInstance. When reading, the same steps run in
 * reverse, and unknown type bytes fall through to the base codec.
 */
package app.messaging;

import app.dispatch.InstanceManager;
import app.dispatch.SslErrorKind;
import app.plugin.MessageCodecs;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * The standard codec, except that an instance travels as a reference to the identifier the
 * manager holds it under, and an SslErrorKind as its index. An instance Android made is first
 * added to the manager.
 */
public final class InstanceCodec extends MessageCodecs {
    /**
     * Both sides of the channel must use the same two type bytes, or values are read as the wrong
     * kind.
     */
    private static final int INSTANCE = 128;
    private static final int SSL_ERROR_KIND = 129;

    private final InstanceManager instanceManager;

    public InstanceCodec(InstanceManager instanceManager) {
        this.instanceManager = instanceManager;
    }

    @Override
    protected void writeOther(ByteArrayOutputStream out, Object value) {
        if (value instanceof SslErrorKind) {
            out.write(SSL_ERROR_KIND);
            writeValue(out, ((SslErrorKind) value).ordinal());
        } else {
            // Every other value that reaches this hook is treated as an instance and given an
            // identifier, even if it was never registered before.
            out.write(INSTANCE);
            writeValue(out, instanceManager.addHostInstance(value));
        }
    }

    @Override
    protected Object readOther(int type, ByteBuffer in) {
        if (type == SSL_ERROR_KIND) {
            // The ordinal indexes values(), so 5 gives UNTRUSTED; the peer must use the same
            // order.
            return SslErrorKind.values()[(Integer) readValue(in)];
        }
        if (type == INSTANCE) {
            // The identifier is read as a Long, and the lookup holds the manager's monitor.
            long identifier = (Long) readValue(in);
            synchronized (instanceManager) {
                return instanceManager.instances.get(identifier);
            }
        }
        // Any other type byte goes to the base codec.
        return super.readOther(type, in);
    }
}
