/*
 * load reads the whole font behind a content URI into memory on a worker and reports it to a
 * FontLoadListener. The executor field must be set, under lock, before load is called, because
 * load only reads it and hands the work to it. Every outcome reaches the listener through exactly
 * one of its two methods, with one exception: a throw from onLoaded itself is caught as well and
 * also reported through onFailed.
 */
package app.emoji;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

/**
 * Reads the emoji font from the font provider's content URI, on the executor set before loading.
 */
public final class FontLoader {
    /**
     * Guards executor; whoever sets executor should hold it so that load sees the latest value.
     */
    public final Object lock = new Object();
    public Executor executor;
    private final Context context;
    private final Uri fontUri;

    public FontLoader(Context context, Uri fontUri) {
        this.context = context;
        this.fontUri = fontUri;
    }

    public void load(FontLoadListener listener) {
        Executor loadExecutor;
        // The executor is copied once under the lock, so a later change does not affect a load
        // already started; it must be non-null here or execute throws on the calling thread.
        synchronized (lock) {
            loadExecutor = executor;
        }
        loadExecutor.execute(() -> {
            try (InputStream in = context.getContentResolver().openInputStream(fontUri)) {
                // ContentResolver may return a null stream, which is turned into a failure so that
                // the listener still hears exactly once.
                if (in == null) {
                    throw new IllegalStateException("Font provider returned no font: " + fontUri);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Copies in 8192-byte chunks until read returns -1; a 20000-byte font takes three
                // reads plus the final -1.
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                listener.onLoaded(ByteBuffer.wrap(out.toByteArray()));
            } catch (Throwable error) {
                listener.onFailed(error);
            }
        });
    }
}
