/*
 * Callback contract for a decoded channel message that is answered through the reply.
 */
package messaging;

import channel.ChannelReply;

/**
 * Handles a decoded message arriving on a channel and answers through the reply.
 */
public interface CallHandler {
    void handleCall(Object message, ChannelReply reply);
}
