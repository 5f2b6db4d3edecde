/*
 * decodeMessage must undo encodeMessage, since MessageChannel encodes every outgoing message and
 * decodes every reply.
 */
package app.messaging;

import java.nio.ByteBuffer;

/**
 * Turns the messages of a channel into bytes and back.
 */
public interface Codec {
    ByteBuffer encodeMessage(Object message);

    Object decodeMessage(ByteBuffer message);
}
