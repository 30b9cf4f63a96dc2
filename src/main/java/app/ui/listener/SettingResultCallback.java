/*
 * Reports a messaging SDK IntegerCallback result on the settings screen: status 0 shows a short
 * success toast, and any other status shows nothing.
 */
package app.ui.listener;

import android.widget.Toast;

import cn.jpush.im.android.api.callback.IntegerCallback;

import com.pelnono.xxrcw.ui.activity.SettingActivity;

public class SettingResultCallback extends IntegerCallback {

    public final SettingActivity settingActivity;

    public SettingResultCallback(SettingActivity activity) {
        settingActivity = activity;
    }

    @Override
    public void gotResult(int status, String desc, Integer integer) {
        if (status == 0) {
            Toast.makeText(SettingActivity.getContext(settingActivity), "设置成功", Toast.LENGTH_SHORT).show();
        }
    }
}
