/*
 * Base fragment that gives fragments the same IM login handling as BaseActivity. It keeps the host
 * activity and screen metrics, registers with the IM client in onCreate, and unregisters in
 * onDestroy. On a login state change it saves the user name and avatar and logs out of IM. A
 * password change goes straight to the login screen, and a sign-in on another device shows a
 * dialog that cannot be cancelled. logout, openActivity and cancelNotifications are helpers that
 * subclasses call.
 */
package com.pelnono.xxrcw.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.session.FragmentLoginCallback;
import app.image2.AppPrefs;
import com.pelnono.xxrcw.jmessage.utils.AvatarUtils;
import app.image2.CallUtils;
import app.image2.ProfileStore;
import app.constants.ExtraKeys;
import app.network.util.AppUtils;
import app.network.util.DebugLog;
import app.network.util.Md5Utils;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.model.UserInfo;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.LoginActivity;

import java.io.File;

public class BaseFragment extends Fragment {

    public Context mContext;
    public Dialog loginDialog;//登录对话框
    public Activity hostActivity;

    // screen size
    public int screenWidth;
    public int screenHeight;
    public float screenDensity;
    public int screenDensityDpi;
    public float screenScale;
    public int headerHeight;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Set when the fragment attaches, before onCreate.
        this.hostActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captures the host activity. The dialog, intents and notification code below all use this
        // context.
        this.mContext = this.getActivity();
        // 设置 jchat 监听回来登录冲突等相关事件监听
        JMessageClient.registerEventReceiver(this);
        // 获取屏幕宽高
        DisplayMetrics dm = new DisplayMetrics();
        FragmentActivity ha = getActivity();
        assert ha != null;
        ha.getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.screenDensity = dm.density;
        this.screenDensityDpi = dm.densityDpi;
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
        // 缩放比例，按照720p标准
        this.screenScale = (float) Math.min(this.screenWidth / 720f, this.screenHeight / 1280f);
        this.headerHeight = (int) (50 * this.screenDensity);
    }

    @Override
    public void onDestroy() {
        // Undoes the registration from onCreate and dismisses any logout dialog before super runs.
        JMessageClient.unRegisterEventReceiver(this);
        if (null != loginDialog) {
            loginDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * User login state changed event
     *
     * @param event
     */
    public void onEventMainThread(LoginStateChangeEvent event) {
        LoginStateChangeEvent.Reason reason = event.getReason();
        UserInfo myInfo = event.getMyInfo();
        if (null != myInfo) {
            File file = myInfo.getAvatarFile();
            String avatar;
            String username;
            if (null != file && file.exists()) {
                avatar = file.getAbsolutePath();
                username = myInfo.getUserName();
            } else {
                avatar = AvatarUtils.getAvatarPath(myInfo.getUserName());
                username = myInfo.getUserName();
            }
            ProfileStore.saveUserName(username);
            ProfileStore.saveAvatarPath(avatar);
            JMessageClient.logout();
        }
        Intent intent;
        // A password change opens LoginActivity with the relogin flag and the sign type read
        // before AppPrefs.resetAll. The host activity is not finished.
        switch (reason) {
            case user_password_change:
                intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra(ExtraKeys.loginSerializableKey, ExtraKeys.reloginFlag);
                intent.putExtra(ExtraKeys.loginSignTypeKey,AppPrefs.getSignType());
                startActivity(intent);
                AppPrefs.resetAll();
                break;
            case user_logout:
                String logoutReason = "您的账号在其他设备上登录";
                loginDialog = CallUtils.createDialog(mContext, logoutReason, listener);
                Window window = loginDialog.getWindow();
                window.setLayout((int) (screenWidth * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
                loginDialog.setCanceledOnTouchOutside(false);
                // Unlike BaseActivity, setCancelable(false) also blocks the back key, so only the
                // dialog's buttons close it.
                loginDialog.setCancelable(false);
                loginDialog.show();
                break;
        }
    }

    /**
     * Same as BaseActivity's listener, except that the cancel path finishes no activities and the
     * login result goes to FragmentLoginCallback.
     */
    public View.OnClickListener listener = view -> {
        switch (view.getId()) {
            case R.id.jmui_cancel_btn:
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra(ExtraKeys.loginSerializableKey, ExtraKeys.reloginFlag);
                intent.putExtra(ExtraKeys.loginSignTypeKey,AppPrefs.getSignType());
                startActivity(intent);
                AppPrefs.resetAll();
                break;
            case R.id.xxrc_header_commit_btn:
                DebugLog.logError("jmessage", AppPrefs.getJid());
                JMessageClient.login(AppPrefs.getJid(), Md5Utils.md5(AppPrefs.getJpd()), new FragmentLoginCallback(BaseFragment.this));
                break;
        }
    };

    /**
     * Opens a screen of the app, unless a tap came too soon after the last one.
     */
    public final void openActivity(Class<?> cls) {
        if (AppUtils.isActionAllowed(mContext)) {
            startActivity(new Intent(getActivity(), cls));
        }
    }

    /**
     * Saves the IM user name and avatar path, logs out of IM and the session, and opens the login
     * screen for the same sign type.
     */
    public void logout() {
        // Writes the avatar path only when the IM client has an avatar file, with no AvatarUtils
        // fallback, and uses setUserName and setAvatarPath where the event handler uses the save
        // methods. The sign type is read before resetAll.
        UserInfo myInfo = JMessageClient.getMyInfo();
        if (null != myInfo) {
            ProfileStore.setUserName(myInfo.getUserName());
            if (null != myInfo.getAvatarFile()) {
                ProfileStore.setAvatarPath(myInfo.getAvatarFile().getAbsolutePath());
            }
        }
        JMessageClient.logout();
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.putExtra(ExtraKeys.loginSerializableKey, ExtraKeys.reloginFlag);
        intent.putExtra(ExtraKeys.loginSignTypeKey, AppPrefs.getSignType());
        startActivity(intent);
        AppPrefs.resetAll();
    }

    public void cancelNotifications() {
        // Cancels every notification this app has posted, not only the ones about chat.
        NotificationManager notificationManager = (NotificationManager) mContext.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
