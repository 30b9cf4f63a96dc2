/*
 * Adds a plain full-width view at the top of the activity's decor view, as tall as the platform
 * status bar, so setStatusBarColor can put a colour strip where the status bar sits.
 */
package app.ui.picker2;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class StatusBarTint {
    private View statusBarView;

    public StatusBarTint(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // The view exists only from KitKat on, so setStatusBarColor needs that API level.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarView = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity.getResources()), Gravity.TOP);
            statusBarView.setLayoutParams(params);
            decorView.addView(statusBarView);
        }

    }

    public void setStatusBarColor(int color) {
        statusBarView.setBackgroundColor(color);
    }

    private int getStatusBarHeight(Resources res) {
        int statusBarHeight = 0;
        // This looks up the platform's status_bar_height dimension; if that dimension is absent,
        // the height is 0.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = res.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }
}
