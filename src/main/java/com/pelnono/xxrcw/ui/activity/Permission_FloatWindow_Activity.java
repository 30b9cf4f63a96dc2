/*
 * Shows an explanation screen for the floating-window permission, with a header and status bar,
 * and sends clicks on its open-settings button to a SettingClickListener built around this
 * activity. getContext exposes the activity's mContext through a static call.
 */
package com.pelnono.xxrcw.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import support.core.app.ui.activity.SettingClickListener;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.BaseActivity;

public class Permission_FloatWindow_Activity extends BaseActivity {

    public static Context getContext(Permission_FloatWindow_Activity ctx) {
        return ctx.mContext;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_float_window_);
        initHeader(true,true,"悬浮窗权限说明");
        initStatusBar();

        findViewById(R.id.activity_permission_open_setting).setOnClickListener(settingClickListener);
    }

    /**
     * This initializer runs when the activity is constructed, so the listener is already set when
     * onCreate attaches it to the button.
     */
    public View.OnClickListener settingClickListener = new SettingClickListener(this);
}
