package dispatch;

import plugin.PluginChannel;

/**
 * A proxy API bound to the registrar its messages go through.
 */
public final class ChannelBinding {
    public final PluginChannel channel;

    public ChannelBinding(PluginChannel channel) {
        this.channel = channel;
    }
}
