package app.dispatch;

/**
 * What the proxy APIs share: the manager of the instances they create.
 */
public class ProxyRegistrar {
    public final InstanceManager instanceManager;

    public ProxyRegistrar(InstanceManager instanceManager) {
        this.instanceManager = instanceManager;
    }
}
