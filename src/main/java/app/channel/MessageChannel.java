/*
 * Passes messenger, name, codec and task queue straight to app.messaging.MessageChannel and adds
 * nothing else.
 */
package app.channel;

import messaging.BinaryMessenger;

public class MessageChannel extends app.messaging.MessageChannel {
    public MessageChannel(BinaryMessenger messenger, String name, app.messaging.Codec codec, Object taskQueue) {
        super(messenger, name, codec, taskQueue);
    }
}
