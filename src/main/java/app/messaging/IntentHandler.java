/*
 * handleIntent broadcasts a copy of the intent restricted to this app's package, so only this
 * app's receivers get it and the caller's intent is left unchanged.
 */
package app.messaging;

import android.content.Context;
import android.content.Intent;

/**
 * Hands a received intent on to the app's own receivers.
 */
public final class IntentHandler {
    private final Context context;

    public IntentHandler(Context context) {
        this.context = context;
    }

    public void handleIntent(Intent intent) {
        context.sendBroadcast(new Intent(intent).setPackage(context.getPackageName()));
    }
}
