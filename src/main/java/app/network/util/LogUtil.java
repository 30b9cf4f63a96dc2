/*
 * Thin wrapper over android.util.Log that drops every call while the public static enabled flag is
 * false.
 */
package app.network.util;

import android.util.Log;

/**
 * 日志输出，enabled为false时不输出
 */
public class LogUtil {

    public static final String DEFAULT_TAG = "xxrc";

    public static boolean enabled = true;

    public static void e(String tag, String msg) {
        if (enabled) {
            // String.valueOf turns a null message into "null", because Log rejects null messages.
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void i(Throwable throwable) {
        if (enabled) {
            Log.i(DEFAULT_TAG, String.valueOf(throwable), throwable);
        }
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg) {
        // Same as debug, so it logs at debug level.
        debug(tag, msg);
    }
}
