/*
 * Holds the output configs; the array is kept as passed, not copied.
 */
package camera;

/**
 * Output streams that are used together.
 */
public final class ConfigGroup {
    public final OutputConfig[] configs;

    public ConfigGroup(OutputConfig[] configs) {
        this.configs = configs;
    }
}
