/*
 * A base for registries. Feature compares by identity, so registering a name twice adds two
 * entries to Feature.ALL.
 */
package feature;

/**
 * Registers features into Feature.ALL.
 */
public abstract class FeatureRegistry {
    protected final void register(String name) {
        Feature.ALL.add(new Feature(name));
    }
}
