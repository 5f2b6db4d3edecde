/*
 * Ties the instance manager to a messenger for the proxy APIs. Each getCodec call builds a new
 * InstanceCodec over the same manager, so every codec shares that manager's identifiers.
 */
package plugin;

import app.dispatch.InstanceManager;
import app.messaging.Codec;
import app.messaging.InstanceCodec;

/**
 * The registrar the proxy APIs send through: the manager of the instances they create, its
 * messenger, and a codec that sends those instances as their identifiers.
 */
public class PluginChannel {
    public final InstanceManager instanceManager;
    public final Object messenger;

    public PluginChannel(InstanceManager instanceManager, Object messenger) {
        this.instanceManager = instanceManager;
        this.messenger = messenger;
    }

    public Codec getCodec() {
        return new InstanceCodec(instanceManager);
    }
}
