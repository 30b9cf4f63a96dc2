package app.image2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户设置。网页打开方式：1为系统浏览器，其他值为内嵌WebView（默认）。
 * 链接、公告、通知都按这同一个设置打开
 */
public class SettingUtil {

    private static final String WEBVIEW_MODE_KEY = "webview_mode";
    private static final String CONFIRM_DIALOG_KEY = "confirm_dialog";

    public static SharedPreferences prefs;

    public static void init(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void setWebViewMode(int mode) {
        if (prefs != null) {
            prefs.edit().putInt(WEBVIEW_MODE_KEY, mode).apply();
        }
    }

    public static int getWebViewMode() {
        if (prefs != null) return prefs.getInt(WEBVIEW_MODE_KEY, 0);
        return 0;
    }

    public static int getOpenMode() {
        return getWebViewMode();
    }

    public static int getLinkOpenMode() {
        return getWebViewMode();
    }

    public static int getNoticeOpenMode() {
        return getWebViewMode();
    }

    /**
     * 删除、退出等操作是否先弹出确认对话框（默认是），否则用Snackbar提示
     */
    public static boolean isConfirmDialogEnabled() {
        if (prefs != null) return prefs.getBoolean(CONFIRM_DIALOG_KEY, true);
        return true;
    }
}
