package app.dispatch;

public class WebViewClientApi extends ProxyApi {
    public WebViewClientApi(ProxyRegistrar registrar) {
        super(registrar);
    }
}
