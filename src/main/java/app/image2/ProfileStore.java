package app.image2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 聊天账号的本地资料：退出登录前保存的用户名、头像路径，以及资料是否已更新的标记。
 * init之前setter不做事，getter返回默认值
 */
public class ProfileStore {

    private static final String USER_NAME_KEY = "cached_username";
    private static final String AVATAR_PATH_KEY = "cached_avatar_path";
    private static final String PROFILE_LOADED_KEY = "profile_loaded";

    public static SharedPreferences prefs;

    public static void init(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void setUserName(String userName) {
        if (prefs != null) {
            prefs.edit().putString(USER_NAME_KEY, userName).apply();
        }
    }

    public static void saveUserName(String userName) {
        setUserName(userName);
    }

    public static String getUserName() {
        if (prefs != null) return prefs.getString(USER_NAME_KEY, null);
        return null;
    }

    public static void setAvatarPath(String path) {
        if (prefs != null) {
            prefs.edit().putString(AVATAR_PATH_KEY, path).apply();
        }
    }

    public static void saveAvatarPath(String path) {
        setAvatarPath(path);
    }

    public static String getAvatarPath() {
        if (prefs != null) return prefs.getString(AVATAR_PATH_KEY, null);
        return null;
    }

    public static void setProfileLoaded(boolean loaded) {
        if (prefs != null) {
            prefs.edit().putBoolean(PROFILE_LOADED_KEY, loaded).apply();
        }
    }

    public static boolean isProfileLoaded() {
        if (prefs != null) return prefs.getBoolean(PROFILE_LOADED_KEY, false);
        return false;
    }
}
