/*
 * Adds nothing to WebViewClientApi; the registrar goes straight to its constructor.
 */
package app.dispatch;

import app.plugin.ApiRegistrar;

/**
 * The proxy API whose instances are ProxyHandlers.
 */
public class HandlerProxyApi extends WebViewClientApi {
    public HandlerProxyApi(ApiRegistrar registrar) {
        super(registrar);
    }
}
