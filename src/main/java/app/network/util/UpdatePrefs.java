/*
 * Persists the latest server version code and the force-update flag in a private SharedPreferences
 * file named by the caller of init. Until init runs, prefs is null, so the setters silently do
 * nothing and the getters return 0 and false.
 */
package app.network.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 服务端最新版本号与是否强制更新，存在SharedPreferences中。initPreferences之前读取返回默认值
 */
public class UpdatePrefs {

    private static final String SERVER_VERSION_CODE_KEY = "SERVER_VERSION_CODE";
    private static final String FORCE_UPDATE_KEY = "FORCE_UPDATE";

    public static SharedPreferences prefs;

    public static void init(Context context, String name) {
        // Calling init again switches to the new file; values written to the earlier file are not
        // carried over.
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void setServerVersionCode(int versionCode) {
        if (prefs != null) {
            // apply writes asynchronously, so a later read sees the value in memory even before it
            // reaches disk.
            prefs.edit().putInt(SERVER_VERSION_CODE_KEY, versionCode).apply();
        }
    }

    public static int getServerVersionCode() {
        if (prefs != null) return prefs.getInt(SERVER_VERSION_CODE_KEY, 0);
        return 0;
    }

    public static void setForceUpdate(boolean force) {
        if (prefs != null) {
            prefs.edit().putBoolean(FORCE_UPDATE_KEY, force).apply();
        }
    }

    public static boolean isForceUpdate() {
        if (prefs != null) return prefs.getBoolean(FORCE_UPDATE_KEY, false);
        return false;
    }
}
