/*
 * Keeps a process-wide registry of apps by name; initialize creates and records one app and
 * refuses a name that is already taken.
 */
package app.appcore;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the Firebase app host: the initialised apps, at most one per name.
 */
public final class AppInstance {
    private static final Map<String, AppInstance> apps = new HashMap<>();
    public final String name;
    public final AppOptions options;

    private AppInstance(String name, AppOptions options) {
        this.name = name;
        this.options = options;
    }

    public static AppInstance initialize(AppOptions options, Context context, String name) {
        // Locking the map makes the check and the put one step, so two threads cannot both
        // register the same name.
        synchronized (apps) {
            if (apps.containsKey(name)) {
                // A null name is a valid HashMap key, so a second null name is refused too.
                throw new IllegalStateException("An app named " + name + " is already initialised.");
            }
            AppInstance app = new AppInstance(name, options);
            apps.put(name, app);
            return app;
        }
    }
}
