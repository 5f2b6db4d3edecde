/*
 * Turns a throwable into a three-entry list: its toString, its simple class name, then its cause
 * and full stack-trace text. A null cause prints as "null".
 */
package app.camera.support;

import android.util.Log;

import java.util.ArrayList;

public abstract class ThrowableDescriber {
    public static ArrayList describeThrowable(Throwable t) {
        ArrayList info = new ArrayList(3);
        info.add(t.toString());
        info.add(t.getClass().getSimpleName());
        info.add("Cause: " + t.getCause() + ", Stacktrace: " + Log.getStackTraceString(t));
        return info;
    }
}
