/*
 * send encodes the message with the codec and passes the bytes to the messenger under this
 * channel's name. The reply bytes are decoded again before they reach the ReplyHandler. The
 * constructor keeps messenger, name and codec and discards taskQueue.
 */
package app.messaging;

import messaging.BinaryMessenger;
import messaging.ReplyHandler;

/**
 * Sends messages on one named channel through the messenger, encoded with the codec; the reply
 * comes back decoded. The task queue only matters for handlers, so sending ignores it.
 */
public class MessageChannel {
    private final BinaryMessenger messenger;
    private final String name;
    private final Codec codec;

    public MessageChannel(BinaryMessenger messenger, String name, Codec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    // A missing handler on the other side replies null.
    public void send(Object message, ReplyHandler reply) {
        // Null reply bytes skip decoding and reach the handler as null, so the codec is never
        // asked to decode null.
        messenger.send(name, codec.encodeMessage(message), bytes -> reply.reply(bytes == null ? null : codec.decodeMessage(bytes)));
    }
}
