/*
 * Unchanging pair of app name and options, set once; AppInitTask builds it as a task result.
 */
package app.firebase;

/**
 * What the Dart side learns of an initialised app: its name and options.
 */
public final class AppInitResult {
    public final String name;
    public final OptionsMessage options;

    public AppInitResult(String name, OptionsMessage options) {
        this.name = name;
        this.options = options;
    }
}
