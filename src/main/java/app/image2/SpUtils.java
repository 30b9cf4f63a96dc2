package app.image2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 通用的键值存储，写入名为"config"的SharedPreferences文件
 */
public class SpUtils {

    private static final String FILE_NAME = "config";

    public static void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
