/*
 * initializeApp returns at once with the future of a fresh TaskSource. The work itself is a
 * CallbackTask, holding this handler, the options, the name and the source, that runs on
 * FlutterFirebasePlugin's cached thread pool and completes the source later.
 */
package app.firebase;

import app.async.TaskSource;
import app.plugin2.CallbackTask;

import android.content.Context;

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;

import java.util.HashMap;
import java.util.concurrent.Future;

/**
 * The host side of the Firebase core plugin.
 */
public final class CorePluginHandler {
    // Auth domains by app name.
    public static final HashMap<String, String> authDomains = new HashMap<>();
    public final Context context;

    public CorePluginHandler(Context context) {
        this.context = context;
    }

    /**
     * Initialises the app on the plugin's pool; the task gets the result or the failure.
     */
    public Future<Object> initializeApp(String appName, OptionsMessage options) {
        // A fresh source on each call, so every caller gets its own future even when the same name
        // is initialised twice.
        TaskSource taskSource = new TaskSource();
        FlutterFirebasePlugin.cachedThreadPool.execute(new CallbackTask(this, options, appName, taskSource, 7));
        return taskSource.task;
    }
}
