/*
 * Handles a long press on a browsed image. It builds a menu dialog through CallUtils, stores the
 * dialog on the activity, shows it and sizes its window. The menu listener receives this object,
 * which lets it reach both the activity and the pressed image's path.
 */
package app.ui.listener;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.image2.CallUtils;

import com.pelnono.xxrcw.ui.activity.BrowserViewPagerActivity;

/**
 * The long click listener.
 */
public class BrowserLongClickListener implements View.OnLongClickListener {

    public final BrowserViewPagerActivity activity;
    public final String path;


    public BrowserLongClickListener(BrowserViewPagerActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public boolean onLongClick(View view) {
        BrowserMenuClickListener menuListener = new BrowserMenuClickListener(this);
        activity.setMenuDialog(CallUtils.createMenuDialog(activity.getContext(), menuListener));
        activity.getMenuDialog().show();
        Window window = activity.getMenuDialog().getWindow();
        // The width is 80% of the screen width, truncated to an int; for example, 1080 px gives
        // 864 px. The height wraps the content.
        window.setLayout((int)(0.8 * activity.getScreenWidth()), ViewGroup.LayoutParams.WRAP_CONTENT);
        return false;
    }

}
