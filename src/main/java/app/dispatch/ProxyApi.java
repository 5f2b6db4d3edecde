package app.dispatch;

/**
 * The host side of one proxied API; its registrar holds the instances it creates.
 */
public class ProxyApi {
    public final ProxyRegistrar registrar;

    public ProxyApi(ProxyRegistrar registrar) {
        this.registrar = registrar;
    }
}
