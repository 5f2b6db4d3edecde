package plugin;

import app.dispatch.InstanceManager;
import app.dispatch.ProxyRegistrar;
import app.messaging.Codec;
import app.messaging.InstanceCodec;

/**
 * The registrar the proxy APIs send through: its messenger, and a codec that sends the instances
 * it holds as their identifiers.
 */
public class PluginChannel extends ProxyRegistrar {
    public final Object messenger;

    public PluginChannel(InstanceManager instanceManager, Object messenger) {
        super(instanceManager);
        this.messenger = messenger;
    }

    public Codec messageTarget() {
        return new InstanceCodec(instanceManager);
    }
}
