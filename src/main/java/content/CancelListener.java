/*
 * Receives the start and stop of an event stream; ChannelBinding calls it for the listen and
 * cancel method calls.
 */
package content;

import messaging.EventOutput;

/**
 * The handler of an event channel: told when the Dart side starts listening, with the output for
 * its events, and when it cancels.
 */
public interface CancelListener {
    void setStreamHandler(Object arguments, EventOutput eventOutput);

    void onCancel();
}
