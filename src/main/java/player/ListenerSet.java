/*
 * Sends an event to every callback in order; the copy-on-write list lets callbacks change during a
 * send.
 */
package player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerSet {
    public final List<Callback> callbacks = new CopyOnWriteArrayList<>();

    public void sendEvent(int eventFlag, Object event) {
        for (Callback callback : callbacks) {
            callback.onEvent(eventFlag, event);
        }
    }
}
