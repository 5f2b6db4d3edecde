// Stands in for the Flutter engine's binary messenger: two in-process ends, the platform's and Dart's; a message sent on a channel at one end goes to the handler set for that channel at the other, and its reply comes back.
package io.flutter.embedding.engine.dart;

import messaging.MessageBus;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DartMessenger implements MessageBus, app.channel.Messenger, app.messaging.Messenger {
    // The other end: Dart's for the platform's end, and the platform's for Dart's.
    public final DartMessenger peer;
    private final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();

    public DartMessenger() {
        this.peer = new DartMessenger(this);
    }

    private DartMessenger(DartMessenger peer) {
        this.peer = peer;
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryMessageHandler handler = peer.handlers.get(channel);
        BinaryReply reply = callback != null ? callback : ignored -> { };
        if (handler == null) {
            reply.reply(null);
            return;
        }
        // The handler runs at once on the sender's thread, while the engine hands messages across
        // threads and returns before they are handled.
        handler.onMessage(message, reply);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }
}
