/*
 * Adds no members to MessageEncoder and inherits everything it has.
 */
package app.collections;

import collections.MessageEncoder;

public class ListHelper extends MessageEncoder {
}
