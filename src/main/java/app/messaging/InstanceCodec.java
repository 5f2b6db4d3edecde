package app.messaging;

import app.dispatch.InstanceManager;
import app.plugin.MessageCodecs;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The standard codec, except that an instance the manager holds travels as its identifier.
 */
public final class InstanceCodec implements Codec {
    private final InstanceManager instanceManager;

    public InstanceCodec(InstanceManager instanceManager) {
        this.instanceManager = instanceManager;
    }

    @Override
    public ByteBuffer encodeMessage(Object message) {
        return MessageCodecs.STANDARD.encodeMessage(toIdentifiers(message));
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        return MessageCodecs.STANDARD.decodeMessage(message);
    }

    private Object toIdentifiers(Object value) {
        if (value instanceof List) {
            List<Object> values = new ArrayList<>();
            for (Object item : (List<?>) value) {
                values.add(toIdentifiers(item));
            }
            return values;
        }
        synchronized (instanceManager) {
            for (Map.Entry<Long, Object> entry : instanceManager.instances.entrySet()) {
                if (entry.getValue() == value) {
                    return entry.getKey();
                }
            }
        }
        return value;
    }
}
