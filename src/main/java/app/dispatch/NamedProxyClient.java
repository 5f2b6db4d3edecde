package app.dispatch;

/**
 * A host instance created for the Dart side under a name.
 */
public class NamedProxyClient extends ProxyClient {
    public final String name;

    public NamedProxyClient(String name, ProxyApi api) {
        super(api);
        this.name = name;
    }
}
