package app.dispatch;

/**
 * The host handler created for the Dart side; the calls it makes go through its API.
 */
public class ProxyHandler {
    public final HandlerProxyApi api;

    public ProxyHandler(HandlerProxyApi api) {
        this.api = api;
    }
}
