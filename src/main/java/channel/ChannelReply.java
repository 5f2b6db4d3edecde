package channel;

import messaging.ReplyHandler;

/**
 * The reply to a message received on a channel.
 */
public interface ChannelReply extends ReplyHandler {
}
