/*
 * Subclass of ProxyApi whose constructor only passes the registrar on.
 */
package app.dispatch;

import app.plugin.ApiRegistrar;

public class WebViewClientApi extends ProxyApi {
    public WebViewClientApi(ApiRegistrar registrar) {
        super(registrar);
    }
}
