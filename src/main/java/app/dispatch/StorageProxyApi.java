package app.dispatch;

/**
 * The proxy API whose instance is the shared WebStorage.
 */
public class StorageProxyApi extends ProxyApi {
    public StorageProxyApi(ProxyRegistrar registrar) {
        super(registrar);
    }
}
