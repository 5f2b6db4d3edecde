/*
 * A ProxyApi built from an ApiRegistrar; it adds nothing beyond the superclass constructor.
 */
package dispatch;

import app.dispatch.ProxyApi;
import app.plugin.ApiRegistrar;

/**
 * The proxy API of the JavaScript channels; their messages go through its registrar.
 */
public final class ChannelBinding extends ProxyApi {
    public ChannelBinding(ApiRegistrar registrar) {
        super(registrar);
    }
}
