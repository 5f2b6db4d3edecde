/*
 * Callback contract that takes a channel message's decoded reply.
 */
package messaging;

/**
 * Receives the reply to a channel message, already decoded.
 */
public interface ReplyHandler {
    void reply(Object reply);
}
