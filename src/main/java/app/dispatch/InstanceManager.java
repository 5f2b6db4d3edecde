package app.dispatch;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the host instances that the Dart side created, each under the identifier Dart chose.
 */
public final class InstanceManager {
    public final Map<Long, Object> instances = new HashMap<>();

    /**
     * An identifier is used once: adding a second instance under it throws.
     */
    public synchronized void addInstance(long identifier, Object instance) {
        if (instances.containsKey(identifier)) {
            throw new IllegalArgumentException("Identifier has already been added: " + identifier);
        }
        instances.put(identifier, instance);
    }
}
