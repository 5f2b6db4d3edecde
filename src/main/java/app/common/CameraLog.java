/*
 * Writes log lines through android.util.Log under the tag it is given: log and both debug
 * overloads at debug level, warn at warning level and both error overloads at error level.
 */
package app.common;

import android.util.Log;

/**
 * The library's log, written through android.util.Log under the caller's tag.
 */
public class CameraLog {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String tag, String format, Object arg) {
        Log.d(tag, String.format(format, arg));
    }

    /**
     * The tag as android.util.Log accepts it for isLoggable: at most 23 characters.
     */
    public static String tagFor(String tag) {
        // A tag longer than 23 characters is cut to its first 23, so a 30-character tag keeps
        // characters 0 to 22. The log methods themselves pass their tags on unchanged.
        return tag.length() > 23 ? tag.substring(0, 23) : tag;
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
