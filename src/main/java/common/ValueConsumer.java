/*
 * A callback that takes one value of any type, possibly null.
 */
package common;

public interface ValueConsumer {
    void accept(Object value);
}
