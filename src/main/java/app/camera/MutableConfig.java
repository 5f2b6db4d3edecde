/*
 * Collects option values in a map that FrozenConfig.copyOf reads from within the same package.
 */
package app.camera;

import java.util.HashMap;
import java.util.Map;

public final class MutableConfig {
    final Map<ConfigOption, Object> options = new HashMap<>();

    public void insertOption(ConfigOption option, Object value) {
        // A second insert under the same option replaces the first value.
        options.put(option, value);
    }
}
