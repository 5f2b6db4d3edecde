package app.dispatch;

/**
 * The proxy API whose instances are ProxyHandlers.
 */
public class HandlerProxyApi extends WebViewClientApi {
    public HandlerProxyApi(ProxyRegistrar registrar) {
        super(registrar);
    }
}
