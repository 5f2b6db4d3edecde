/*
 * Sink contract receiving each event sent on a listened-to channel.
 */
package messaging;

/**
 * Where the events of a listened-to channel go.
 */
public interface EventOutput {
    void success(Object event);
}
