/*
 * Provides a shared base activity whose subclasses get a common header, status bar and navigation
 * bar setup, screen metrics, and handling of JMessage login-state events. onCreate fills the
 * metric fields and registers the activity with both JMessageClient and FinishActivityManager, and
 * onDestroy undoes both. Subclasses call setContentView and then the init* header and status-bar
 * methods, which look up fixed view ids in the layout. Header clicks go to the NavigationListener
 * and HeaderActionListener fields. Status-bar icon darkening picks one of several reflective or
 * platform approaches, chosen by the isMiui flag that the static initializer computes once per
 * process.
 */
package com.pelnono.xxrcw.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.chat.util.PermissionChecker;
import app.image.DiskCache;
import app.image.ImageLoader2;
import app.image.MemoryCache;
import app.config.AppConfig;
import app.constants.ExtraKeys;
import app.image2.AppPrefs;
import app.network.util.Md5Utils;
import app.network.util.StringUtils;
import lib.app.main.ui.view.screen.ScreenUtils;
import app.image2.ProfileStore;
import com.pelnono.xxrcw.jmessage.utils.AvatarUtils;
import app.image2.CallUtils;
import app.session.ActivityLoginCallback;
import lib.app.main.callback.HeaderContract;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.model.UserInfo;

import com.google.android.material.snackbar.Snackbar;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.common.helper.FinishActivityManager;
import com.pelnono.xxrcw.ui.activity.LoginActivity;
import com.pelnono.xxrcw.ui.activity.Permission_FloatWindow_Activity;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Implements all three HeaderContract callbacks. Every header method calls findViewById on ids
 * such as xxrc_header_back and activity_header_status_bar, so a subclass layout must include those
 * views before these methods run.
 */
@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity implements HeaderContract.StatusBarCallback, HeaderContract.HeaderCallback, HeaderContract.HeaderActionCallback {
    /**
     * Computed once in the static block below. It stays false if the reflective lookup throws, so
     * later status-bar code then takes the non-isMiui paths.
     */
    public static boolean isMiui;

    static {
        // android.os.SystemProperties is a hidden platform class, so it is reached by reflection.
        // get is static, so the receiver passed to invoke is ignored.
        try {
            Class classType = Class.forName("android.os.SystemProperties");
            Method getMethod = classType.getDeclaredMethod("get", new Class<?>[]{String.class});
            String miuiVersionName = (String) getMethod.invoke(classType, new Object[]{"ro.miui.ui.version.name"});
            // The comparison is a plain String.compareTo against "V6". For example "V8" gives a
            // positive result and sets the flag on SDK 23, while "V5" or any SDK of 24 and above
            // leaves it false.
            isMiui = miuiVersionName.compareTo("V6") >= 0 && Build.VERSION.SDK_INT < 24;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created in onCreate with AppConfig.sessionId as the app id. It is null before onCreate runs.
     */
    public IWXAPI wxApi;
    /**
     * Stays 0 until initStatusBar or initStatusBarColor measures it.
     */
    public int statusBarHeight = 0;
    public TextView xxrc_header_title;
    /**
     * Assigned only by initHeaderWithActions. Before that call both are null, even though
     * initHeader hides the same views.
     */
    public ImageView xxrc_head_img_r1;
    public ImageView xxrc_head_img_r2;
    public View statusBarView;
    /**
     * Both listeners are read through their getters at click time, so they may be set before or
     * after the header is initialised.
     */
    public NavigationListener navigationListener;
    public HeaderActionListener actionListener;
    public Context mContext;
    /**
     * The header height is 50 dp converted to pixels in onCreate. At density 3.0 that is 150 px.
     */
    public int headerHeight;
    public int densityDpi;
    public int mWidth;
    public int mHeight;
    public float mDensity;
    /**
     * The smaller of the width and height ratios against a 720x1280 baseline. For a 1080x2340
     * screen it is min(1.5, 1.828) = 1.5.
     */
    public float scaleFactor;
    /**
     * Holds the dialog shown for the user_logout login event. onDestroy dismisses it when it is
     * non-null.
     */
    public Dialog dialog;
    public ImageLoader2 imageCache;

    /**
     * When set, it replaces the default back behaviour of backClickListener, which is to call
     * finish().
     */
    public interface NavigationListener {
        void onBackClick(View view);
    }

    /**
     * Each method matches one header control wired in initHeaderWithActions or initSearchHeader. A
     * control calls only its own method, and only while an actionListener is set.
     */
    public interface HeaderActionListener {
        void onMoreClick(View view);

        void onCollectClick(View view);

        void onSearchClick(View view);

        void onCommitClick(View view);

        void onShareClick(View view);

        void onReportClick(View view);

        void onAddClick(View view);
    }

    /**
     * 返回事件监听
     */
    public View.OnClickListener backClickListener = view -> {
        // Hides the soft keyboard first, but only when the IME is active and a focused view with a
        // window token exists. Without these checks getCurrentFocus() could be null when the token
        // is read.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
            }
        }
        // A registered NavigationListener takes over the whole back action. The activity then does
        // not finish unless the listener finishes it.
        if (getNavigationListener() != null) {
            getNavigationListener().onBackClick(view);
        } else {
            finish();
        }
    };

    /**
     * Returns early below API 21, where setNavigationBarColor does not exist.
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the colour to be drawn.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.O)
    public void initNavigationBar() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // 设置导航栏颜色
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(getResources().getColor(R.color.appNavigationBarColor));
        // Reads the current visibility flags and ORs in the light-navigation flag, so flags
        // already set are kept. setStatusBarDark, by contrast, overwrites the whole set.
        int vis = window.getDecorView().getSystemUiVisibility();
        vis |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        window.getDecorView().setSystemUiVisibility(vis);
    }

    /**
     * 极光IM登录状态变化事件
     */
    public void onEventMainThread(LoginStateChangeEvent event) {
        // The registerEventReceiver call in onCreate routes JMessage LoginStateChangeEvent
        // instances to this method. Any reason other than the three cases below is ignored after
        // the profile step.
        Log.e("baseact", "有消息哦");
        final LoginStateChangeEvent.Reason reason = event.getReason();
        UserInfo myInfo = event.getMyInfo();
        // When event info is present, saves the user name and an avatar path before logging out.
        // It uses the cached avatar file if one exists on disk, or else the path AvatarUtils
        // builds from the user name.
        if (null != myInfo) {
            File avatarFile = myInfo.getAvatarFile();
            String filePath;
            if (avatarFile != null && avatarFile.exists()) {
                filePath = avatarFile.getAbsolutePath();
            } else {
                filePath = AvatarUtils.getAvatarPath(myInfo.getUserName());
            }
            ProfileStore.saveUserName(myInfo.getUserName());
            ProfileStore.saveAvatarPath(filePath);
            // The JMessage session is ended here for every reason that carries user info, so the
            // re-login button below has to start a new login.
            JMessageClient.logout();
        }
        // The dialog is only for the user_logout reason. Password changes only show a toast, and
        // user_deleted does nothing.
        switch (reason) {
            case user_logout:
                String ticker = "您的账号在其他设备上登陆";
                // Inside the lambda, this is the enclosing activity, so startActivity, finish and
                // the ActivityLoginCallback all act on it.
                dialog = CallUtils.createDialog(this, ticker, view -> {
                    switch (view.getId()) {
                        // The cancel path opens LoginActivity with the relogin flag and the sign
                        // type, then closes this activity and every activity tracked by
                        // FinishActivityManager, and clears the stored preferences.
                        case R.id.jmui_cancel_btn:
                            //取消登录
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            intent.putExtra(ExtraKeys.loginSerializableKey, ExtraKeys.reloginFlag);
                            // The login name is read here, before AppPrefs.resetAll() below wipes
                            // it, so the login screen still receives it.
                            intent.putExtra(ExtraKeys.loginSignTypeKey, AppPrefs.getSignType());
                            startActivity(intent);
                            finish();
                            // Runs after startActivity, so the new LoginActivity has already been
                            // requested when the tracked activities are finished.
                            FinishActivityManager.getManager().finishAllActivities();
                            //清除session
                            AppPrefs.resetAll();
                            AppPrefs.resetAll();
                            AppPrefs.resetAll();
                            Toast.makeText(mContext, "账号已退出", Toast.LENGTH_SHORT).show();
                            break;
                        // Logs in again with the stored id and the MD5 of the stored password
                        // through JMessageClient.login. The result is handled by
                        // ActivityLoginCallback, which is given this activity.
                        case R.id.xxrc_header_commit_btn:
                            //重新登录
                            JMessageClient.login(AppPrefs.getJid(), Md5Utils.md5(AppPrefs.getJpd()), new ActivityLoginCallback(this));
                            break;
                        default:
                            break;
                    }
                });
                // The dialog is sized to 80% of the screen width measured in onCreate. For
                // example, 0.8 × 1080 px gives 864 px, with the height wrapping the content.
                dialog.getWindow().setLayout((int) (0.8 * mWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setCanceledOnTouchOutside(false);
                if (null != dialog) {
                    dialog.show();
                }
                break;
            case user_password_change:
                Toast.makeText(this, "密码已修改", Toast.LENGTH_SHORT).show();
                break;
            case user_deleted:
                break;
        }

    }

    /**
     * Returns the user_logout dialog of the given activity. The result is null if that event has
     * not occurred for that activity.
     */
    public static Dialog getDialog(BaseActivity activity) {
        return activity.dialog;
    }

    /**
     * The translucent-status flag lets the layout extend under the status bar. The
     * activity_header_status_bar view is then resized to the measured status bar height so it
     * fills that strip.
     */
    @Override
    public void initStatusBar() {
        statusBarView = findViewById(R.id.activity_header_status_bar);
        /** 设置透明状态栏  */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // mContext must already be set by onCreate, so this method is only usable after
        // super.onCreate.
        statusBarHeight = ScreenUtils.getStatusBarHeight(mContext);
        layoutParams.height = statusBarHeight;
        statusBarView.setLayoutParams(layoutParams);
        // Both branches give the same app_main_color. The SDK 21 check only selects
        // ContextCompat.getColor over a resource background.
        if (Build.VERSION.SDK_INT >= 21) {
            statusBarView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.app_main_color));
        } else {
            statusBarView.setBackgroundResource(R.color.app_main_color);
        }
    }

    /**
     * Same spacing as initStatusBar, but paints the strip with a caller-supplied colour int rather
     * than a resource id.
     */
    @Override
    public void initStatusBarColor(int color) {
        statusBarView = findViewById(R.id.activity_header_status_bar);
        /** 设置透明状态栏  */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        statusBarHeight = ScreenUtils.getStatusBarHeight(mContext);
        layoutParams.height = statusBarHeight;
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(color);
    }

    /**
     * Shows or hides the back controls and the title only. All three right-side action views are
     * always hidden at the end.
     */
    @Override
    public void initHeader(boolean isShowBack, boolean isShowTitle, String title) {
        ImageView xxrc_header_back = (ImageView) findViewById(R.id.xxrc_header_back);
        TextView xxrc_header_left_title = (TextView) findViewById(R.id.xxrc_header_title_left);
        // These are locals, so this method does not set the public xxrc_header_title field.
        TextView xxrc_header_title = (TextView) findViewById(R.id.xxrc_header_title);

        // With back shown and isShowTitle true, the title sits in the left text next to the arrow.
        // With isShowTitle false, the left text reads "返回" and the title goes centred. A null or
        // empty title becomes "".
        if (isShowBack) {
            xxrc_header_back.setVisibility(View.VISIBLE);
            if (isShowTitle) {
                xxrc_header_left_title.setVisibility(View.VISIBLE);
                xxrc_header_left_title.setText(StringUtils.isEmpty(title) ? "" : title);
                xxrc_header_title.setVisibility(View.GONE);
            } else {
                xxrc_header_left_title.setVisibility(View.VISIBLE);
                xxrc_header_left_title.setText("返回");
                xxrc_header_title.setVisibility(View.VISIBLE);
                xxrc_header_title.setText(StringUtils.isEmpty(title) ? "" : title);
            }
            xxrc_header_left_title.setOnClickListener(backClickListener);
            xxrc_header_back.setOnClickListener(backClickListener);
        } else {
            // Without back, only the text of the centred title is set. Its visibility is left as
            // the layout defines it.
            xxrc_header_back.setVisibility(View.GONE);
            xxrc_header_left_title.setVisibility(View.GONE);
            xxrc_header_title.setText(StringUtils.isEmpty(title) ? "" : title);
        }
        // This line and the two after it hide the commit button and both icons. A plain header
        // never shows right-side actions.
        findViewById(R.id.xxrc_header_commit_btn).setVisibility(View.GONE);
        findViewById(R.id.xxrc_head_img_r1).setVisibility(View.GONE);
        findViewById(R.id.xxrc_head_img_r2).setVisibility(View.GONE);
    }

    /**
     * Sets up the back and title area with the same rules as initHeader, then the right side.
     * commitTitle takes priority over both icon keys, and each icon key is matched against fixed
     * ExtraKeys constants.
     */
    @Override
    public void initHeaderWithActions(boolean isShowBack, boolean isShowTitle, String title, boolean isShowRight, final String commitTitle, final String rightIcon1, String rightIcon2) {
        ImageView xxrc_header_back = (ImageView) findViewById(R.id.xxrc_header_back);
        TextView xxrc_header_left_title = (TextView) findViewById(R.id.xxrc_header_title_left);
        TextView xxrc_header_title = (TextView) findViewById(R.id.xxrc_header_title);

        if (isShowBack) {
            xxrc_header_back.setVisibility(View.VISIBLE);
            if (isShowTitle) {
                xxrc_header_left_title.setVisibility(View.VISIBLE);
                xxrc_header_left_title.setText(StringUtils.isEmpty(title) ? "" : title);
                xxrc_header_title.setVisibility(View.GONE);
            } else {
                xxrc_header_left_title.setVisibility(View.VISIBLE);
                xxrc_header_left_title.setText("返回");
                xxrc_header_title.setVisibility(View.VISIBLE);
                xxrc_header_title.setText(StringUtils.isEmpty(title) ? "" : title);
            }

            xxrc_header_left_title.setOnClickListener(backClickListener);
            xxrc_header_back.setOnClickListener(backClickListener);
        } else {
            xxrc_header_back.setVisibility(View.GONE);
            xxrc_header_left_title.setVisibility(View.GONE);
            xxrc_header_title.setText(StringUtils.isEmpty(title) ? "" : title);
        }
        TextView xxrc_header_commit_btn = (TextView) findViewById(R.id.xxrc_header_commit_btn);

        // Both icon views are stored in the public fields here, so subclasses can reach them after
        // this call.
        xxrc_head_img_r1 = (ImageView) findViewById(R.id.xxrc_head_img_r1);

        xxrc_head_img_r2 = (ImageView) findViewById(R.id.xxrc_head_img_r2);

        // When isShowRight is false, the commit button and both icons are hidden whatever the
        // other arguments are.
        if (isShowRight) {
            //如果CommitTitle不为空，右侧文字显示
            if (!StringUtils.isEmpty(commitTitle)) {
                // A non-empty commitTitle shows the text button wired to onCommitClick and hides
                // both icons, even when icon keys were passed.
                xxrc_header_commit_btn.setVisibility(View.VISIBLE);
                xxrc_header_commit_btn.setText(commitTitle);
                // The listener is fetched when clicked, so an actionListener set after this call
                // is still used.
                xxrc_header_commit_btn.setOnClickListener(v -> {
                    if (getActionListener() != null) {
                        getActionListener().onCommitClick(v);
                    }
                });
                xxrc_head_img_r1.setVisibility(View.GONE);
                xxrc_head_img_r2.setVisibility(View.GONE);
            } else {
                xxrc_header_commit_btn.setVisibility(View.GONE);
                // Sets a first visibility from emptiness alone. The key checks below then override
                // it, and any unrecognised key ends up GONE.
                xxrc_head_img_r1.setVisibility(StringUtils.isEmpty(rightIcon1) ? View.GONE : View.VISIBLE);
                xxrc_head_img_r2.setVisibility(StringUtils.isEmpty(rightIcon2) ? View.GONE : View.VISIBLE);
                if (!StringUtils.isEmpty(rightIcon1)) {
                    // Each recognised key sets the image and, for most keys, a click handler
                    // mapped to one HeaderActionListener method. For example, imgShareKey shows
                    // icon_share and calls onShareClick.
                    if (ExtraKeys.imgShareKey.equals(rightIcon1)) {
                        xxrc_head_img_r1.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT >= 21) {
                            xxrc_head_img_r1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_share));
                        } else {
                            xxrc_head_img_r1.setImageResource(R.mipmap.icon_share);
                        }
                        xxrc_head_img_r1.setOnClickListener(v -> {
                            if (getActionListener() != null) {
                                getActionListener().onShareClick(v);
                            }
                        });
                    } else if (ExtraKeys.imgCollectionKey.equals(rightIcon1)) {
                        xxrc_head_img_r1.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT >= 21) {
                            xxrc_head_img_r1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_collection));
                        } else {
                            xxrc_head_img_r1.setImageResource(R.mipmap.icon_collection);
                        }
                        xxrc_head_img_r1.setOnClickListener(v -> {
                            if (getActionListener() != null) {
                                getActionListener().onCollectClick(v);
                            }
                        });
                    } else if (ExtraKeys.imgAddKey.equals(rightIcon1)) {
                        xxrc_head_img_r1.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT >= 21) {
                            xxrc_head_img_r1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.fx_icon_add_normal));
                        } else {
                            xxrc_head_img_r1.setImageResource(R.mipmap.fx_icon_add_normal);
                        }
                        xxrc_head_img_r1.setOnClickListener(v -> {
                            if (getActionListener() != null) {
                                getActionListener().onAddClick(v);
                            }
                        });
                    } else if (ExtraKeys.imgMoreKey.equals(rightIcon1)) {
                        xxrc_head_img_r1.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT >= 21) {
                            xxrc_head_img_r1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_xxrc_more));
                        } else {
                            xxrc_head_img_r1.setImageResource(R.mipmap.icon_xxrc_more);
                        }
                        xxrc_head_img_r1.setOnClickListener(v -> {
                            if (getActionListener() != null) {
                                getActionListener().onMoreClick(v);
                            }
                        });
                    } else if (ExtraKeys.imgUserKey.equals(rightIcon1)) {
                        // The imgUserKey, imgUserIconKey and browserOpenFlag branches set only an
                        // image. No click listener is attached to the view here.
                        xxrc_head_img_r1.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT >= 21) {
                            xxrc_head_img_r1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_account));
                        } else {
                            xxrc_head_img_r1.setImageResource(R.mipmap.icon_account);
                        }
                    } else if (ExtraKeys.imgUserIconKey.equals(rightIcon1)) {
                        xxrc_head_img_r1.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT >= 21) {
                            xxrc_head_img_r1.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_user));
                        } else {
                            xxrc_head_img_r1.setImageResource(R.drawable.ic_user);
                        }
                    } else if (ExtraKeys.browserOpenFlag.equals(rightIcon1)) {
                        // browserOpenFlag reuses the icon_share image but, unlike imgShareKey,
                        // attaches no listener.
                        xxrc_head_img_r1.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT >= 21) {
                            xxrc_head_img_r1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_share));
                        } else {
                            xxrc_head_img_r1.setImageResource(R.mipmap.icon_share);
                        }
                    } else if (ExtraKeys.imgSearchKey.equals(rightIcon1)) {
                        xxrc_head_img_r1.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT >= 21) {
                            xxrc_head_img_r1.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.fx_main_activity_search));
                        } else {
                            xxrc_head_img_r1.setImageResource(R.drawable.fx_main_activity_search);
                        }
                        xxrc_head_img_r1.setOnClickListener(v -> {
                            if (getActionListener() != null) {
                                getActionListener().onSearchClick(v);
                            }
                        });
                    } else if (ExtraKeys.imgReportKey.equals(rightIcon1)) {
                        xxrc_head_img_r1.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT >= 21) {
                            xxrc_head_img_r1.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_report));
                        } else {
                            xxrc_head_img_r1.setImageResource(R.drawable.ic_report);
                        }
                        xxrc_head_img_r1.setOnClickListener(v -> {
                            if (getActionListener() != null) {
                                getActionListener().onReportClick(v);
                            }
                        });
                    } else {
                        // A non-empty key that matches no branch hides the first icon.
                        xxrc_head_img_r1.setVisibility(View.GONE);
                    }
                } else {
                    xxrc_head_img_r1.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(rightIcon2)) {
                    // The second icon accepts only five keys: share, collection, add, report and
                    // more. Any other non-empty key hides it.
                    if (ExtraKeys.imgShareKey.equals(rightIcon2)) {
                        xxrc_head_img_r2.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT >= 21) {
                            xxrc_head_img_r2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_share));
                        } else {
                            xxrc_head_img_r2.setImageResource(R.mipmap.icon_share);
                        }
                        xxrc_head_img_r2.setOnClickListener(v -> {
                            if (getActionListener() != null) {
                                getActionListener().onShareClick(v);
                            }
                        });
                    } else if (ExtraKeys.imgCollectionKey.equals(rightIcon2)) {
                        xxrc_head_img_r2.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT >= 21) {
                            xxrc_head_img_r2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_collection));
                        } else {
                            xxrc_head_img_r2.setImageResource(R.mipmap.icon_collection);
                        }
                        xxrc_head_img_r2.setOnClickListener(v -> {
                            if (getActionListener() != null) {
                                getActionListener().onCollectClick(v);
                            }
                        });
                    } else if (ExtraKeys.imgAddKey.equals(rightIcon2)) {
                        xxrc_head_img_r2.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT >= 21) {
                            xxrc_head_img_r2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.fx_icon_add_normal));
                        } else {
                            xxrc_head_img_r2.setImageResource(R.mipmap.fx_icon_add_normal);
                        }
                        xxrc_head_img_r2.setOnClickListener(v -> {
                            if (getActionListener() != null) {
                                getActionListener().onAddClick(v);
                            }
                        });
                    } else if (ExtraKeys.imgReportKey.equals(rightIcon2)) {
                        xxrc_head_img_r2.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT >= 21) {
                            xxrc_head_img_r2.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_report));
                        } else {
                            xxrc_head_img_r2.setImageResource(R.drawable.ic_report);
                        }
                        xxrc_head_img_r2.setOnClickListener(v -> {
                            if (getActionListener() != null) {
                                getActionListener().onReportClick(v);
                            }
                        });
                    } else if (ExtraKeys.imgMoreKey.equals(rightIcon2)) {
                        // On the second icon, imgMoreKey shows icon_share2, not the icon_xxrc_more
                        // image the first icon uses, and still calls onMoreClick.
                        xxrc_head_img_r2.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT >= 21) {
                            xxrc_head_img_r2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_share2));
                        } else {
                            xxrc_head_img_r2.setImageResource(R.mipmap.icon_share2);
                        }
                        xxrc_head_img_r2.setOnClickListener(v -> {
                            if (getActionListener() != null) {
                                getActionListener().onMoreClick(v);
                            }
                        });
                    } else {
                        xxrc_head_img_r2.setVisibility(View.GONE);
                    }
                } else {
                    xxrc_head_img_r2.setVisibility(View.GONE);
                }
            }
        } else {
            // The final else covers isShowRight false, hiding all three right-side views.
            xxrc_header_commit_btn.setVisibility(View.GONE);
            xxrc_head_img_r1.setVisibility(View.GONE);
            xxrc_head_img_r2.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the header into a search bar: a back arrow with the "返回" label, the editor input shown
     * in place of the title, and the commit button relabelled "搜索" and wired to onSearchClick. The
     * back controls get no click listener here.
     */
    @Override
    public void initSearchHeader() {
        ImageView xxrc_header_back = (ImageView) findViewById(R.id.xxrc_header_back);
        TextView xxrc_header_left_title = (TextView) findViewById(R.id.xxrc_header_title_left);
        // Unlike initHeader, this assigns the public xxrc_header_title field before hiding it.
        xxrc_header_title = (TextView) findViewById(R.id.xxrc_header_title);
        EditText xxrc_header_editor_input = (EditText) findViewById(R.id.xxrc_header_editor_input);
        TextView xxrc_header_commit_btn = (TextView) findViewById(R.id.xxrc_header_commit_btn);

        xxrc_header_commit_btn.setVisibility(View.VISIBLE);
        xxrc_header_back.setVisibility(View.VISIBLE);

        xxrc_header_left_title.setVisibility(View.VISIBLE);
        xxrc_header_left_title.setText("返回");

        xxrc_header_title.setVisibility(View.GONE);

        xxrc_header_editor_input.setVisibility(View.VISIBLE);

        xxrc_header_commit_btn.setText("搜索");
        // The search text itself is not passed. The listener receives only the clicked view and
        // must read xxrc_header_editor_input itself.
        xxrc_header_commit_btn.setOnClickListener(v -> {
            if (getActionListener() != null) {
                getActionListener().onSearchClick(v);
            }
        });

        findViewById(R.id.xxrc_head_img_r1).setVisibility(View.GONE);

        findViewById(R.id.xxrc_head_img_r2).setVisibility(View.GONE);
    }

    /**
     * Hides the whole header_base_action_layout container in one call, whatever its children's
     * visibility.
     */
    @Override
    public void hideHeaderActionLayout() {
        findViewById(R.id.header_base_action_layout).setVisibility(View.GONE);
    }

    /**
     * Each branch calls setSystemUiVisibility with a complete value, replacing rather than adding
     * flags. Flags set earlier, such as the light navigation bar from initNavigationBar, are
     * cleared.
     */
    public void setStatusBarDark(boolean dark) {

        if (!dark) {
            // With dark false, the literal 1024 alone becomes the flag set.
            getWindow().getDecorView().setSystemUiVisibility(1024);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Read at click time by backClickListener. A null return makes the back controls finish the
     * activity.
     */
    public NavigationListener getNavigationListener() {
        return navigationListener;
    }

    public HeaderActionListener getActionListener() {
        return actionListener;
    }

    /**
     * Subclasses rely on mContext, the metric fields and wxApi being set by this method, so they
     * must call super.onCreate before any init* method.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is what lets JMessage deliver login events to onEventMainThread. onDestroy
        // unregisters.
        JMessageClient.registerEventReceiver(this);
        // Tracking here lets the user_logout cancel path finish every tracked activity. onDestroy
        // removes this one again.
        FinishActivityManager.getManager().addActivity(this);
        // Set after the two registrations but before any metric use. Code reached from this
        // method's earlier lines must not depend on mContext.
        mContext = this;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mDensity = metrics.density;
        densityDpi = metrics.densityDpi;
        mWidth = metrics.widthPixels;
        mHeight = metrics.heightPixels;
        // Dividing by 720f and 1280f forces float division. For example, 720x1440 gives min(1.0,
        // 1.125) = 1.0.
        scaleFactor = Math.min(
                mWidth / 720f, mHeight / 1280f);
        // Truncates toward zero. At density 2.75, 50 × 2.75 = 137.5 becomes 137 px.
        headerHeight = (int) (50 * mDensity);
        // A new API object is created for each activity instance, using AppConfig.sessionId as the
        // app id.
        wxApi = WXAPIFactory.createWXAPI(mContext, AppConfig.sessionId, false);
    }

    /**
     * Replaces any earlier listener. Passing null restores the default finish() behaviour of
     * backClickListener.
     */
    public void setNavigationListener(NavigationListener listener) {
        this.navigationListener = listener;
    }

    public void setActionListener(HeaderActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Not called from onCreate, so imageCache stays null until a subclass calls this. The call
     * must come after onCreate because mContext is used.
     */
    public void initImageCache() {
        MemoryCache memoryCache = new MemoryCache();
        // Builds the disk cache under an "xxrc" folder in the root of external storage, named
        // "xxrcImageCache". Every call makes new memory and disk caches.
        File root = Environment.getExternalStorageDirectory();
        File external = new File(root, "xxrc");
        DiskCache diskCache = new DiskCache(mContext, external, "xxrcImageCache");
        imageCache = new ImageLoader2(mContext, memoryCache, diskCache);
    }


    /**
     * Chooses a dark-icon method with applyStatusBarStyle, then runs the matching call. Result 0
     * means no method applied and nothing further is done.
     */
    @SuppressLint("InlinedApi")
    public void refreshStatusBarStyle() {
        int result = applyStatusBarStyle();
        // Result 1 is the only case where the isMiui extra flag is set. applyStatusBarStyle itself
        // does not set it.
        if (result == 1) {
            applyMiuiStatusBarDark();
        } else if (result == 2) {
            setMeizuDarkStatusBar(getWindow(), true);
        } else if (result == 3) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

    }

    /**
     * 小米MIUI6 之后的状态栏黑色图标icon实现方式.
     */
    @SuppressLint("PrivateApi")
    private void applyMiuiStatusBarDark() {
        // Does nothing unless the static isMiui flag is true.
        if (isMiui) {
            Window window = getWindow();
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // EXTRA_FLAG_STATUS_BAR_DARK_MODE is read as a static field, so the argument given
                // to getInt is ignored.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // Passes the flag as both the value and the mask to the reflective setExtraFlags.
                // This sets that bit and leaves the other extra flags unchanged.
                extraFlagField.invoke(getWindow(), darkModeFlag, darkModeFlag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 检查是否开启悬浮窗权限
     */
    public void checkFloatWindowPermission(View layout) {
        // The check is made on each call. When permission is already granted, no snackbar is
        // shown.
        if (!PermissionChecker.getInstance().hasFloatWindowPermission(mContext)) {
            Snackbar snackbar = Snackbar.make(layout,
                    getString(R.string.check_permission_float_window2), Snackbar.LENGTH_INDEFINITE);
            // LENGTH_INDEFINITE keeps the snackbar up until the user taps "去设置" or it is
            // dismissed. The tap opens Permission_FloatWindow_Activity.
            snackbar.setAction("去设置", v -> {
                // 打开悬浮窗权限设置界面
                mContext.startActivity(new Intent(mContext, Permission_FloatWindow_Activity.class));
            });
            snackbar.show();
        }
    }

    /**
     * Reverses onCreate's registrations and dismisses any open logout dialog before
     * super.onDestroy.
     */
    @Override
    public void onDestroy() {
        // Unregisters first, so no login event reaches this activity after destruction has begun.
        JMessageClient.unRegisterEventReceiver(this);
        if (dialog != null) {
            dialog.dismiss();
        }
        // Removes this activity from FinishActivityManager's tracking.
        FinishActivityManager.getManager().finishActivity(this);
        super.onDestroy();
    }

    /**
     * 设置 Flyme 状态栏黑色图标
     *
     * @return boolean 是否成功
     */
    public static boolean setMeizuDarkStatusBar(Window window, boolean bDark) {
        // Returns false for API 24 and above before touching the window. applyStatusBarStyle then
        // falls through to the platform light-status-bar flag.
        if (Build.VERSION.SDK_INT >= 24) {     // 该方法不适用于 Android 7.0+ 系统
            return false;
        }
        boolean result = false;
        // A null window also yields false, as does any reflection failure, which is only logged.
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag constant is static, so getInt(null) reads it. meizuFlags is an instance
                // field, so it is read from the window's own LayoutParams.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Sets or clears only the one bit. For example, a value of 0 with bDark true
                // becomes exactly bit, and with bDark false it stays 0.
                if (bDark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // setAttributes is needed because the changed LayoutParams has no effect until it
                // is handed back to the window.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 对各种不同的ROM设置状态栏的字体颜色是否是深色，
     */
    @SuppressLint("InlinedApi")
    private int applyStatusBarStyle() {
        // Returns 0 to 3: 1 for the isMiui flag, 2 when setMeizuDarkStatusBar succeeds, 3 for the
        // API 23+ light status bar, and 0 when none applies, such as on API 21 and 22 without
        // either vendor method.
        int result = 0;
        if (isMiui) {
            result = 1;
        } else {
            // Runs only when isMiui is false. A successful call already darkens the icons here,
            // before refreshStatusBarStyle acts on the result.
            boolean handled = setMeizuDarkStatusBar(getWindow(), true);
            if (handled) {
                result = 2;
            } else {
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so below that no platform
                // fallback is attempted and the result stays 0.
                if (Build.VERSION.SDK_INT >= 23) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    result = 3;
                }
            }
        }
        return result;
    }
}
