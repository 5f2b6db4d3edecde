/*
 * Keeps the channel's name and passes its API to MessageChannel as the binding. An API that is not
 * a ChannelBinding makes the constructor throw ClassCastException.
 */
package app.dispatch;

import dispatch.ChannelBinding;
import dispatch.MessageChannel;

/**
 * A JavaScript channel created for the Dart side under its name; the API that creates it is the
 * channels' binding.
 */
public class NamedProxyClient extends MessageChannel {
    public final String name;

    public NamedProxyClient(String name, ProxyApi api) {
        super((ChannelBinding) api);
        this.name = name;
    }
}
