package app.network.util;

import android.util.Log;

/**
 * 调试日志
 */
public class DebugLog {

    public static boolean enabled = true;

    public static void logError(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
