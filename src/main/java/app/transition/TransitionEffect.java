/*
 * Wraps an effect's completion target in an Info object built once at construction.
 */
package app.transition;

/**
 * A transition run on a view; info.callback is told when it has ended.
 */
public final class TransitionEffect {
    public final Info info;

    public TransitionEffect(Object callback) {
        this.info = new Info(callback);
    }

    public static final class Info {
        public final Object callback;

        Info(Object callback) {
            // The callback is kept as a plain Object, with no type or null check.
            this.callback = callback;
        }
    }
}
