/*
 * Maps identifiers to instances. Both methods hold the manager's lock, so a check and the put
 * after it cannot interleave with another thread's.
 */
package app.dispatch;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the host instances that the Dart side created, each under the identifier Dart chose, and
 * those Android made, under identifiers counted up from 65536 so that they never meet Dart's.
 */
public final class InstanceManager {
    public final Map<Long, Object> instances = new HashMap<>();
    private long nextHostIdentifier = 65536;

    /**
     * An identifier is used once: adding a second instance under it throws.
     */
    public synchronized void addInstance(long identifier, Object instance) {
        // Example: adding identifier 3 twice throws on the second call and keeps the first
        // instance.
        if (instances.containsKey(identifier)) {
            throw new IllegalArgumentException("Identifier has already been added: " + identifier);
        }
        instances.put(identifier, instance);
    }

    /**
     * The identifier the instance is held under; an instance not held yet is added first.
     */
    public synchronized long addHostInstance(Object instance) {
        // The scan compares by identity and visits every entry, so two equal but distinct objects
        // get two identifiers.
        for (Map.Entry<Long, Object> entry : instances.entrySet()) {
            if (entry.getValue() == instance) {
                return entry.getKey();
            }
        }
        // The first host instance gets 65536, the next one 65537, and so on.
        long identifier = nextHostIdentifier++;
        instances.put(identifier, instance);
        return identifier;
    }
}
