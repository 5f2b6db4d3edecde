/*
 * One device feature: availability is asked of the package manager on every call, while enabled is
 * a plain volatile flag that callers set.
 */
package feature;

import app.camera.support.AppContextHolder;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A device feature named as PackageManager names it. It is available when the device reports it,
 * and enabled once a caller sets enabled.
 */
public final class Feature implements FeatureSpec {
    /**
     * The shared registry that FeatureRegistry fills; being copy-on-write, it can be iterated
     * while features are added.
     */
    public static final Set<FeatureSpec> ALL = new CopyOnWriteArraySet<>();

    public final String name;
    public volatile boolean enabled;

    public Feature(String name) {
        this.name = name;
    }

    public boolean isAvailable() {
        // Requires AppContextHolder.appContext to be set before the first call.
        return AppContextHolder.appContext.getPackageManager().hasSystemFeature(name);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
