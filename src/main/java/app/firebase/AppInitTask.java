/*
 * Completes the task source of one initialisation. run reads the app's options and looks up the
 * auth domain stored under the app's name in CorePluginHandler's static map, copies everything
 * into an OptionsMessage field by field, and sets the result.
 */
package app.firebase;

import app.appcore.AppInstance;
import app.appcore.AppOptions;
import app.async.TaskSource;

/**
 * Sets the result of an app's initialisation on the task source: its name and options, with the
 * auth domain kept for its name, which the app's own options have no room for.
 */
public final class AppInitTask implements Runnable {
    private final AppInstance app;
    private final TaskSource taskSource;

    // The handler is not needed: the auth domains are kept statically.
    public AppInitTask(CorePluginHandler pluginHandler, AppInstance app, TaskSource taskSource) {
        this.app = app;
        this.taskSource = taskSource;
    }

    @Override
    public void run() {
        AppOptions options = app.options;
        // null when no domain was stored under this name; the message then carries null.
        String authDomain = CorePluginHandler.authDomains.get(app.name);
        // The argument order must match OptionsMessage's constructor, where authDomain is the
        // fifth of eight strings.
        taskSource.setResult(new AppInitResult(app.name, new OptionsMessage(options.apiKey, options.applicationId, options.messagingSenderId, options.projectId, authDomain, options.databaseUrl, options.storageBucket, options.trackingId)));
    }
}
