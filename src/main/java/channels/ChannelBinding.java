/*
 * Routes method calls for one named channel. setHandler installs a messenger handler that decodes
 * each call, hands listen and cancel to the given listener, and then replies with an empty success
 * envelope.
 */
package channels;

import app.plugin.MessageCodecs;

import content.CancelListener;

import messaging.BinaryMessenger;

/**
 * An event channel. The Dart side's "listen" and "cancel" method calls, arriving through the
 * messenger, start and stop the handler's events, which go back on the same channel as success
 * envelopes.
 */
public final class ChannelBinding {
    private final BinaryMessenger messenger;
    private final String name;
    private final MessageCodecs codec;

    public ChannelBinding(BinaryMessenger messenger, String name, MessageCodecs codec, int kind) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setHandler(CancelListener handler) {
        messenger.setMessageHandler(name, (message, reply) -> {
            // The decoded call is read as the method name at index 0 and its arguments at index 1.
            Object[] call = codec.decodeMethodCall(message);
            if ("listen".equals(call[0])) {
                // Each event the handler emits is sent on the same channel name as a success
                // envelope, with no reply callback.
                handler.setStreamHandler(call[1], event -> messenger.send(name, codec.encodeSuccessEnvelope(event), null));
            } else if ("cancel".equals(call[0])) {
                handler.onCancel();
            } else {
                // Other methods get the empty reply of an unhandled call.
                reply.reply(null);
                // Returning here keeps the success reply below from being sent as a second reply.
                return;
            }
            // Reached only for listen and cancel, after the handler has been told.
            reply.reply(codec.encodeSuccessEnvelope(null));
        });
    }
}
