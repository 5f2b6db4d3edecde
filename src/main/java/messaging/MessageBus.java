/*
 * A BinaryMessenger under another name, adding no methods of its own.
 */
package messaging;

public interface MessageBus extends BinaryMessenger {
}
