/*
 * Exchanges ByteBuffer messages with Dart by channel name. send delivers outward with an optional
 * reply callback, and setMessageHandler registers the receiver for incoming messages. Each answer
 * travels back through a BinaryReply.
 */
package messaging;

import java.nio.ByteBuffer;

/**
 * Carries encoded messages between the platform and Dart, one channel name at a time.
 */
public interface BinaryMessenger {
    /**
     * Sends the message to the handler set for the channel on the other side; its reply, or null
     * when no handler is set, goes to the callback, which may be null.
     */
    void send(String channel, ByteBuffer message, BinaryReply callback);

    /**
     * Handles the messages that arrive on the channel; null removes the handler.
     */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }
}
