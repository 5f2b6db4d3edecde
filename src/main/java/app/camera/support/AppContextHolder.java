/*
 * Holds a single mutable static Android Context that any code may read or assign.
 */
package app.camera.support;

import android.content.Context;

public abstract class AppContextHolder {
    public static Context appContext;
}
