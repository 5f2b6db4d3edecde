/*
 * Process-wide list of device quirks, filled by register and queried by class through the single
 * INSTANCE.
 */
package quirk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The quirks that apply to this device.
 */
public final class QuirkRegistry {
    public static final QuirkRegistry INSTANCE = new QuirkRegistry();

    private final List<Object> quirks = new CopyOnWriteArrayList<>();

    public void register(Object quirk) {
        quirks.add(quirk);
    }

    /**
     * The registered quirk of that class, or null when none applies.
     */
    public <T> T get(Class<T> type) {
        // The first registered instance of the class or of a subclass wins. The copy-on-write list
        // lets register run during a lookup.
        for (Object quirk : quirks) {
            if (type.isInstance(quirk)) {
                return type.cast(quirk);
            }
        }
        return null;
    }
}
