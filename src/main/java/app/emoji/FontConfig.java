/*
 * Holds the Android Context it is given in one final field.
 */
package app.emoji;

import android.content.Context;

public final class FontConfig {
    public final Context context;

    public FontConfig(Context context) {
        this.context = context;
    }
}
