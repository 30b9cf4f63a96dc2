/*
 * Handles the settings logout dialog buttons by view id: cancel only closes the dialog; confirm
 * logs out, clears notifications, finishes the settings screen, asks the activity stack to finish
 * MainActivity, then closes the dialog.
 */
package app.ui.listener;

import android.view.View;

import app.session.ActivityStack;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.MainActivity;
import com.pelnono.xxrcw.ui.activity.SettingActivity;

public class SettingClickListener implements View.OnClickListener {

    public final SettingActivity settingActivity;

    public SettingClickListener(SettingActivity activity) {
        settingActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks from views with any other id fall through and do nothing.
        switch (v.getId()) {
            case R.id.jmui_cancel_btn:
                SettingActivity.getDialog(settingActivity).cancel();
                break;

            case R.id.xxrc_header_commit_btn:
                settingActivity.logout();
                settingActivity.cancelNotifications();
                settingActivity.finish();
                ActivityStack.getManager().finishActivitiesOfClass(MainActivity.class);
                SettingActivity.getDialog(settingActivity).cancel();
                break;
        }
    }
}
