/*
 * Hides the soft keyboard for an activity's window.
 */
package app.shared.core.chat.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class ImeUtils {

    /**
     * 收起页面上的软键盘
     */
    public static void hideIme(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (imm != null) {
            // Without a focused view, the decor view's window token is used, so the request still
            // targets this activity's window.
            imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
