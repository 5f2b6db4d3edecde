/*
 * Config maps match options by identity, since this class overrides neither equals nor hashCode.
 */
package app.camera;

/**
 * The key of one option in a config; each option is a single shared instance.
 */
public final class ConfigOption {
    public final String id;

    public ConfigOption(String id) {
        this.id = id;
    }
}
