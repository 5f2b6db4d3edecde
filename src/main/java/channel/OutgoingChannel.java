/*
 * A message channel that hands its messenger, name, codec and task queue unchanged to the
 * superclass.
 */
package channel;

import app.messaging.Codec;

import messaging.BinaryMessenger;

public class OutgoingChannel extends app.messaging.MessageChannel {
    public OutgoingChannel(BinaryMessenger messenger, String name, Codec codec, Object taskQueue) {
        super(messenger, name, codec, taskQueue);
    }
}
