/*
 * Adds no members to MessageEncoder and inherits all of it.
 */
package app.collections;

import collections.MessageEncoder;

public class ArrayConversions extends MessageEncoder {
}
