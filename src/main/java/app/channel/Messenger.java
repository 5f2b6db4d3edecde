/*
 * Declares nothing beyond what BinaryMessenger already declares.
 */
package app.channel;

import messaging.BinaryMessenger;

public interface Messenger extends BinaryMessenger {
}
