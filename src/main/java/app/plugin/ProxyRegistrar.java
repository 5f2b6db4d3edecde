/*
 * A PluginChannel built from an instance manager and messenger, handed unchanged to its
 * constructor.
 */
package app.plugin;

import app.dispatch.InstanceManager;

import plugin.PluginChannel;

public class ProxyRegistrar extends PluginChannel {
    public ProxyRegistrar(InstanceManager instanceManager, Object messenger) {
        super(instanceManager, messenger);
    }
}
