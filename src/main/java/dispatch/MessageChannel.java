/*
 * Holds the binding its messages go through, fixed at construction.
 */
package dispatch;

/**
 * A JavaScript channel of a web view; the messages posted to it go to Dart through its binding.
 */
public class MessageChannel {
    public final ChannelBinding binding;

    public MessageChannel(ChannelBinding binding) {
        this.binding = binding;
    }
}
