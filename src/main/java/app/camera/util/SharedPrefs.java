/*
 * Stores and reads single values in the private "camera_config" preferences file, picking the
 * typed SharedPreferences accessor from the runtime type of the value. get picks the type from its
 * default value, so callers must pass a default of the type that was stored.
 */
package app.camera.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 拍照设置的存取（名为"camera_config"的SharedPreferences），按值的类型存取String、Integer、Boolean、Float、Long
 */
public class SharedPrefs {

    private static final String FILE_NAME = "camera_config";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type is stored as its toString text; a null value passes null to
            // putString, which removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes in the background, so this returns before the value reaches disk.
        editor.apply();
    }

    /**
     * 读取的类型由默认值决定
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A null default reads the key as a String, with null as the fallback.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
