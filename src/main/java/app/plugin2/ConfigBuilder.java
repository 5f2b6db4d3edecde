/*
 * Pairs a fixed kind number with a fresh MutableConfig of its own that options are put into.
 */
package app.plugin2;

import app.camera.MutableConfig;

/**
 * Collects options for a config of the given kind.
 */
public final class ConfigBuilder {
    public final int kind;
    public final MutableConfig mutableConfig = new MutableConfig();

    public ConfigBuilder(int kind) {
        this.kind = kind;
    }
}
