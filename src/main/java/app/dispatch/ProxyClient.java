/*
 * Holds, in a final field, the API that its calls go through.
 */
package app.dispatch;

/**
 * A host instance created for the Dart side; calls it makes go through its API.
 */
public class ProxyClient {
    public final ProxyApi api;

    public ProxyClient(ProxyApi api) {
        this.api = api;
    }
}
