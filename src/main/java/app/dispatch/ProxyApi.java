/*
 * Keeps the registrar it is built with in a final field for the API's whole life.
 */
package app.dispatch;

import app.plugin.ApiRegistrar;

/**
 * The host side of one proxied API; its registrar holds the instances it creates.
 */
public class ProxyApi {
    public final ApiRegistrar registrar;

    public ProxyApi(ApiRegistrar registrar) {
        this.registrar = registrar;
    }
}
