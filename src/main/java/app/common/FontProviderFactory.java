/*
 * Looks up the content providers that answer the emoji-font intent action. It returns a
 * font-loader config for the first one that belongs to a system app, in the order the package
 * manager lists them.
 */
package app.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import app.emoji.EmojiConfig;
import app.emoji.FontLoader;

/**
 * Finds the device's emoji font provider: a system app's content provider that answers the
 * LOAD_EMOJI_FONT action. Its font is read from content://authority/emoji.
 */
public final class FontProviderFactory {
    static final String ACTION = "androidx.content.action.LOAD_EMOJI_FONT";

    // Null when no system provider is installed.
    public static EmojiConfig create(Context context) {
        for (ResolveInfo info : context.getPackageManager().queryIntentContentProviders(new Intent(ACTION), 0)) {
            ProviderInfo provider = info.providerInfo;
            // Providers from non-system apps are passed over, and so are entries that lack
            // provider or application info.
            if (provider != null && provider.applicationInfo != null
                    && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                Uri uri = new Uri.Builder().scheme("content").authority(provider.authority).path("emoji").build();
                return new EmojiConfig(new FontLoader(context, uri));
            }
        }
        return null;
    }
}
