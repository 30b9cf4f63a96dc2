/*
 * A base fragment that caches screen metrics and handles IM login-state changes for its
 * subclasses. onCreate reads the display size and registers for login events, and onDestroy
 * unregisters and dismisses any open dialog, so the two must stay paired. When the account is
 * signed in elsewhere or its password changes, the handler stores the last user's name and avatar
 * path and logs out of the IM client. It then either shows a blocking dialog whose buttons run
 * listener, or goes straight to the login screen.
 */
package com.pelnono.xxrcw;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.constants.ExtraKeys;
import app.image2.AppPrefs;
import app.network.util.LogUtil;
import app.network.util.Md5Utils;
import app.image2.ProfileStore;
import com.pelnono.xxrcw.jmessage.utils.AvatarUtils;
import app.image2.CallUtils;
import app.session.ActivityLoginCallback;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.model.UserInfo;

import java.io.File;
import java.util.Objects;

public class BaseFragment extends Fragment {

    public Context mContext;

    public float mDensity;
    public int mWidth;
    public int mHeight;
    public int densityDpi;
    public float screenScale;
    public int fiftyDpPx;
    public UserInfo myInfo;
    //登陆状态相关
    public Dialog dialog;
    /**
     * Set in onAttach; the re-login callback in listener is built from it, so it must be set
     * before the dialog can be clicked.
     */
    public Activity mActivity;

    public static Dialog getDialog(BaseFragment fragment) {
        return fragment.dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();
        JMessageClient.registerEventReceiver(this);
        DisplayMetrics metrics = new DisplayMetrics();
        // requireNonNull throws if the fragment is not attached to an activity by onCreate.
        Objects.requireNonNull(getActivity()).getWindowManager().
                getDefaultDisplay().getMetrics(metrics);
        mDensity = metrics.density;
        densityDpi = metrics.densityDpi;
        mWidth = metrics.widthPixels;
        mHeight = metrics.heightPixels;

        // Scale relative to a 720x1280 design; the smaller ratio wins. For 1080x1920 both ratios
        // are 1.5, and for 720x1600 it is min(1.0, 1.25) = 1.0.
        screenScale = Math.min(mWidth / 720f, mHeight / 1280f);
        // Example: density 3.0 gives 150 px.
        fiftyDpPx = (int) (50 * mDensity);
    }

    @Override
    public void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        if (dialog != null)
            dialog.dismiss();
        super.onDestroy();
    }

    /**
     * Invoked through the receiver registered in onCreate; any reason other than the two handled
     * below changes no UI.
     */
    public void onEventMainThread(LoginStateChangeEvent event) {
        LoginStateChangeEvent.Reason reason = event.getReason();
        UserInfo myInfo = event.getMyInfo();
        if (myInfo != null) {
            File path = myInfo.getAvatarFile();
            String avatarPath;
            // A missing or absent avatar file falls back to the path AvatarUtils derives from the
            // user name.
            if (path == null || !path.exists()) {
                avatarPath = AvatarUtils.getAvatarPath(myInfo.getUserName());
            } else {
                avatarPath = path.getAbsolutePath();
            }
            ProfileStore.saveUserName(myInfo.getUserName());
            ProfileStore.saveAvatarPath(avatarPath);
            // Logout happens only when the event carries user info; otherwise the switch below
            // still runs.
            JMessageClient.logout();
        }
        switch (reason) {
            case user_logout:
            case user_password_change:
                // Both cases share this branch: user_logout shows the dialog, and
                // user_password_change goes directly to login.
                if (reason == LoginStateChangeEvent.Reason.user_logout) {
                    dialog = CallUtils.createDialog(mContext,
                            "您的账号在其他设备上登录", listener);
                    // Dialog width is 80% of screen width, e.g. 1080 px gives 864.
                    dialog.getWindow().setLayout((int) (0.8 * mWidth), WindowManager.LayoutParams.WRAP_CONTENT);
                    final Dialog diaF = dialog;
                    // The dialog cannot be dismissed by back or outside taps, so the user must
                    // pick one of its buttons.
                    diaF.setCanceledOnTouchOutside(false);
                    diaF.setCancelable(false);

                    if (dialog != null)
                        dialog.show();
                } else {
                    Intent intent = new Intent(mContext, com.pelnono.xxrcw.ui.activity.LoginActivity.class);
                    intent.putExtra(ExtraKeys.loginSerializableKey, ExtraKeys.reloginFlag);
                    intent.putExtra(ExtraKeys.loginSignTypeKey, AppPrefs.getSignType());
                    startActivity(intent);

                    // AppPrefs.getSignType() is read into the intent above, so the clears must
                    // stay after it.
                    AppPrefs.resetAll();
                    AppPrefs.resetAll();
                    AppPrefs.resetAll();
                    Toast.makeText(mContext, "账号已退出", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Click handler for the forced-logout dialog. The commit button logs in again with the stored
     * id and the MD5 of the stored password. The cancel button repeats the password-change path:
     * it opens login with the relogin flag, then clears preferences.
     */
    public View.OnClickListener listener = view -> {
        Intent intent;
        switch (view.getId()) {
            case R.id.xxrc_header_commit_btn:
                LogUtil.e("jmessage",AppPrefs.getJid());

                // The password is hashed with Md5Utils before login, and the result goes to an
                // ActivityLoginCallback built on mActivity.
                JMessageClient.login(AppPrefs.getJid(), Md5Utils.md5(AppPrefs.getJpd()), new ActivityLoginCallback(mActivity));
                break;
            case R.id.jmui_cancel_btn:
                intent = new Intent(mContext, com.pelnono.xxrcw.ui.activity.LoginActivity.class);
                intent.putExtra(ExtraKeys.loginSerializableKey, ExtraKeys.reloginFlag);
                intent.putExtra(ExtraKeys.loginSignTypeKey, AppPrefs.getSignType());
                startActivity(intent);

                AppPrefs.resetAll();
                AppPrefs.resetAll();
                AppPrefs.resetAll();
                Toast.makeText(mContext, "账号已退出", Toast.LENGTH_SHORT).show();
                break;
        }

    };
}
