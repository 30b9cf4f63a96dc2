package lib.app.main.ui.view.screen;

import android.content.Context;

public class ScreenUtils {

    /**
     * Height of the system status bar in pixels, 0 when the system does not name one.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
