/*
 * Adds no members to messaging.BinaryMessenger.
 */
package app.messaging;

import messaging.BinaryMessenger;

public interface Messenger extends BinaryMessenger {
}
