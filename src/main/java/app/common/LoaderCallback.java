/*
 * Records the outcome of loading the emoji font in volatile fields, so another thread sees what
 * the loading thread wrote. Each field stays null until its callback runs.
 */
package app.common;

import java.nio.ByteBuffer;

/**
 * The outcome of loading the emoji font: the font's bytes, or why it could not be loaded.
 */
public final class LoaderCallback {
    public volatile ByteBuffer font;
    public volatile Throwable failure;

    public void onLoaded(ByteBuffer font) {
        this.font = font;
    }

    public void onFailed(Throwable failure) {
        this.failure = failure;
    }
}
