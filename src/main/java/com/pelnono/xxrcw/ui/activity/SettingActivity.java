/*
 * Presents account settings: the bound phone and email, two switches, the browser mode, and links
 * to the password, feedback, about and agreement screens. Phone and email edits happen in other
 * activities. When this screen launches them it subscribes to event-bus keys, and it copies any
 * value posted back into its text view and AppPrefs. The message switch toggles JMessageClient's
 * global no-disturb state, and the browser choice is stored through SettingUtil. Logout goes
 * through a confirm dialog; logout itself saves profile data, then clears preferences and returns
 * to login.
 */
package com.pelnono.xxrcw.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import app.network.util.AppUtils;
import app.network.util.StringUtils;
import app.constants.ActionConstants;
import app.constants.ExtraKeys;
import app.image2.AppPrefs;
import app.image2.CallUtils;
import app.image2.ProfileStore;
import app.image2.SettingUtil;
import app.image2.ToastUtils;
import app.ui.listener.SettingClickListener;
import app.ui.listener.SettingResultCallback;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.library.dialog.AlbumSelectionDialog;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {
    public TextView emailValue;//邮箱
    public TextView accountValue;//绑定手机号
    /**
     * The logout confirmation dialog, rebuilt on each exit click and exposed through getDialog.
     */
    public Dialog dialog;

    public View.OnClickListener modifyPasswordClickListener = v -> {
        if (AppUtils.isActionAllowed(mContext)) {
            startActivity(new Intent(mContext, ModifyPasswordActivity.class));
        }
    };

    /**
     * Starts the phone editor and observes doModifyTelephoneAction, tied to this activity's
     * lifecycle; mContext must be a LifecycleOwner for the cast to work. A posted number updates
     * the view and is saved as the phone in AppPrefs.
     */
    public View.OnClickListener accountClickListener = v -> {
        startActivity(new Intent(mContext, ModifyTelActivity.class));
        LiveEventBus
                .get(ActionConstants.doModifyTelephoneAction, String.class)
                .observe((LifecycleOwner) mContext, tel -> {
                    accountValue.setText(tel);
                    AppPrefs.setPhone(tel);
                });
    };

    /**
     * Same pattern as accountClickListener, using doModifyEmailAction and saving through
     * setCompanyLineMail.
     */
    public View.OnClickListener emailClickListener = v -> {
        startActivity(new Intent(mContext, ModifyEmailActivity.class));
        LiveEventBus
                .get(ActionConstants.doModifyEmailAction, String.class)
                .observe((LifecycleOwner) mContext, mail -> {
                    emailValue.setText(mail);
                    AppPrefs.setCompanyLineMail(mail);
                });
    };

    public View.OnClickListener feedbackClickListener = v -> {
        if (AppUtils.isActionAllowed(mContext)) {
            startActivity(new Intent(mContext, FeedbackActivity.class));
        }
    };

    public View.OnClickListener aboutClickListener = v -> {
        if (AppUtils.isActionAllowed(mContext)) {
            startActivity(new Intent(mContext, AboutActivity.class));
        }
    };

    /**
     * One listener serves both switches and branches on the view id; it runs nothing when
     * isActionAllowed returns false.
     */
    public CompoundButton.OnCheckedChangeListener switchChangeListener = (buttonView, isChecked) -> {
        if (AppUtils.isActionAllowed(mContext)) {
            switch (buttonView.getId()) {
                case R.id.btn_auto_upload:
                    // The auto-upload switch only shows a toast and stores no setting here.
                    if (isChecked) {
                        Toast.makeText(mContext, "图片自动上传", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "图片手动上传", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.btn_message_free:
                    if (isChecked) {
                        // Enabling turns on the global no-disturb state on JMessageClient, then
                        // reads it back through SettingResultCallback. Disabling turns it off and
                        // shows a toast once that succeeds.
                        JMessageClient.setNoDisturbGlobal(1, new BasicCallback() {
                            @Override
                            public void gotResult(int responseCode, String responseMessage) {
                                // Non-zero response codes leave the screen unchanged and show no
                                // message.
                                if (responseCode == 0) {
                                    JMessageClient.getNoDisturbGlobal(new SettingResultCallback(SettingActivity.this));
                                }
                            }
                        });
                    } else {
                        JMessageClient.setNoDisturbGlobal(0, new BasicCallback() {
                            @Override
                            public void gotResult(int responseCode, String responseMessage) {
                                if (responseCode == 0) {
                                    Toast.makeText(mContext, "消息免打扰已关闭", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Passed to the logout dialog as its click listener.
     */
    public View.OnClickListener logoutCallback = new SettingClickListener(this);

    /**
     * For example, a screenWidth of 1080 gives a dialog 864 pixels wide; the window layout is set
     * before show.
     */
    public View.OnClickListener exitClickListener = v -> {
        if (AppUtils.isActionAllowed(mContext)) {
            // 创建dialog
            dialog = CallUtils.createLogoutDialog(mContext, logoutCallback);
            // 获取dialog所在的窗口
            Window dialogWindow = dialog.getWindow();
            // 获取屏幕的宽度
            double width = screenWidth;
            // 将dialog的宽设置成屏幕宽度的80%
            dialogWindow.setLayout((int) (width * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
        }
    };

    /**
     * Static accessors for the dialog and the context, for helpers that are given only the
     * activity.
     */
    public static Dialog getDialog(SettingActivity activity) {
        return activity.dialog;
    }

    public static Context getContext(SettingActivity activity) {
        return activity.mContext;
    }

    /**
     * Proceeds only when JMessageClient has a current user; otherwise it toasts a failure and
     * stays on this screen.
     */
    public void logout() {
        Intent intent = new Intent();
        UserInfo myInfo = JMessageClient.getMyInfo();
        if (null != myInfo) {
            // The user name and avatar path are saved to ProfileStore before JMessageClient.logout
            // is called; the avatar path is skipped when there is no avatar file.
            ProfileStore.setUserName(myInfo.getUserName());
            if (null != myInfo.getAvatarFile()) {
                ProfileStore.setAvatarPath(myInfo.getAvatarFile().getAbsolutePath());
            }
            JMessageClient.logout();

            intent.setClass(mContext, LoginActivity.class);
            intent.putExtra(ExtraKeys.loginSerializableKey, ExtraKeys.reloginFlag);
            //设置了一个登录类型
            intent.putExtra(ExtraKeys.loginSignTypeKey, AppPrefs.getSignType());

            startActivity(intent);

            finish();

            // The reset comes last, after getSignType has been read into the intent, so the login
            // screen still receives the previous sign type.
            AppPrefs.resetAll();
        } else {
            ToastUtils.showToast(mContext, "退出失败");
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setHeader(true, false, "设置", false, "", "", "");

        // 自动上传和消息免打扰设置
        Switch button_auto_upload = (Switch) findViewById(R.id.btn_auto_upload);
        Switch button_message_free = (Switch) findViewById(R.id.btn_message_free);

        button_auto_upload.setOnCheckedChangeListener(switchChangeListener);
        button_message_free.setOnCheckedChangeListener(switchChangeListener);

        // WebView切换
        TextView webview_value = (TextView) findViewById(R.id.webviewsetting_val);
        // Mode 1 means the system browser, and any other value shows as the embedded WebView;
        // these match the values the sheet items store.
        int webviewmode = SettingUtil.getWebViewMode();
        webview_value.setText(1 == webviewmode ? "系统浏览器" : "内嵌WebView");
        //---------------------account
        findViewById(R.id.setting_account_layout).setOnClickListener(accountClickListener);
        accountValue = (TextView) findViewById(R.id.setting_account_val);
        String phone = AppPrefs.getPhone();
        // An empty stored phone is shown as unbound.
        accountValue.setText(StringUtils.isEmpty(phone) ? "未绑定" : phone);

        //-----------------------email
        findViewById(R.id.setting_email_layout).setOnClickListener(emailClickListener);
        emailValue = (TextView) findViewById(R.id.setting_email_val);
        String mail = AppPrefs.getCompanyLineMail();
        emailValue.setText(StringUtils.isEmpty(mail) ? "未绑定" : mail);
        // 退出按钮
        findViewById(R.id.exit).setOnClickListener(exitClickListener);
        // 意见反馈
        findViewById(R.id.opinion).setOnClickListener(feedbackClickListener);

        // 修改密码
        findViewById(R.id.modify_password_layout).setOnClickListener(modifyPasswordClickListener);

        // 关于项目
        findViewById(R.id.about).setOnClickListener(aboutClickListener);

        // 用户协议
        findViewById(R.id.agreement).setOnClickListener(v -> {
            Intent intent = new Intent(SettingActivity.this, AgreementActivity.class);
            // Passes false under key_show to the agreement screen.
            intent.putExtra("key_show", false);
            startActivity(intent);
        });

        // 你可以根据习惯选择浏览器
        findViewById(R.id.webviewsetting_layout).setOnClickListener(v -> {
            // 弹出dialog
            AlbumSelectionDialog dialog = new AlbumSelectionDialog(mContext);
            dialog.builder();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setTitle("请可以根据习惯选择浏览器");
            dialog.addSheetItem("系统浏览器", AlbumSelectionDialog.SheetItemColor.Blue,
                    which -> {
                        webview_value.setText("系统浏览器");
                        SettingUtil.setWebViewMode(1);
                    });
            dialog.addSheetItem("内嵌WebView", AlbumSelectionDialog.SheetItemColor.Blue,
                    which -> {
                        SettingUtil.setWebViewMode(0);
                        webview_value.setText("内嵌WebView");
                    });
            dialog.show();
        });
    }

    /**
     * Clears every notification this app has posted, through the NotificationManager of the
     * application context.
     */
    public void cancelNotifications() {
        NotificationManager notificationManager = (NotificationManager) mContext.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
