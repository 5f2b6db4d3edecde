/*
 * Built only through copyOf, which copies a mutable config's option map into a new HashMap.
 */
package app.camera;

import java.util.HashMap;
import java.util.Map;

/**
 * A snapshot of a config's options: later changes to the source do not reach it.
 */
public final class FrozenConfig {
    final Map<ConfigOption, Object> options;

    private FrozenConfig(Map<ConfigOption, Object> options) {
        this.options = options;
    }

    public static FrozenConfig copyOf(MutableConfig config) {
        // The copy is shallow: the map is new, but the option values are shared.
        return new FrozenConfig(new HashMap<>(config.options));
    }
}
