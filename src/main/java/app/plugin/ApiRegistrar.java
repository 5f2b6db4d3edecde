/*
 * A ProxyRegistrar that passes its instance manager and messenger straight up, adding nothing.
 */
package app.plugin;

import app.dispatch.InstanceManager;

public class ApiRegistrar extends ProxyRegistrar {
    public ApiRegistrar(InstanceManager instanceManager, Object messenger) {
        super(instanceManager, messenger);
    }
}
