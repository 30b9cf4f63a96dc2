/*
 * Handles taps inside the long-press menu. The delete row asks the activity to delete the pressed
 * image's path, and the top row only shows a short toast. Whatever was tapped, the menu dialog is
 * dismissed afterwards.
 */
package app.ui.listener;

import android.view.View;
import android.widget.Toast;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.BrowserViewPagerActivity;

/**
 * Click listener for the long-press menu.
 */
public class BrowserMenuClickListener implements View.OnClickListener {

    public final BrowserLongClickListener listener;


    public BrowserMenuClickListener(BrowserLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jmui_delete_conv_ll:
                BrowserViewPagerActivity activity = listener.activity;
                activity.deleteImage(listener.path, activity.getMenuDialog());
                break;
            case R.id.jmui_top_conv_ll:
                Toast.makeText(listener.activity, "转发 哦", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        // This runs for every view id, unknown ones included, so any tap closes the menu.
        listener.activity.getMenuDialog().dismiss();
    }

}
