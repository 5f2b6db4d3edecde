/*
 * Subclass of ProxyApi whose constructor only hands the registrar to the superclass.
 */
package app.dispatch;

import app.plugin.ApiRegistrar;

/**
 * The proxy API whose instance is the shared WebStorage.
 */
public class StorageProxyApi extends ProxyApi {
    public StorageProxyApi(ApiRegistrar registrar) {
        super(registrar);
    }
}
