/*
 * A callback that receives one value of any type.
 */
package host;

public interface ValueReceiver {
    void receive(Object value);
}
