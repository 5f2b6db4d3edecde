/*
 * Holds the FontLoader in one final field, set once at construction.
 */
package app.emoji;

/**
 * How the emoji font is had: the loader that fetches it.
 */
public final class EmojiConfig {
    public final FontLoader loader;

    public EmojiConfig(FontLoader loader) {
        this.loader = loader;
    }
}
