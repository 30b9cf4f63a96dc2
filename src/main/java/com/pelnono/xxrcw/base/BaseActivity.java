/*
 * Base screen that other activities extend. onCreate pushes the activity onto ActivityStack, sets
 * the shared activity_base layout, registers for IM events, tints the status and navigation bars,
 * and records screen metrics that subclasses use for sizing. Subclasses then call setHeader to lay
 * out the toolbar, and may call initImageCache. When the IM client reports a login state change,
 * onEventMainThread saves the user's name and avatar and logs out; for a remote login it shows a
 * dialog whose buttons are handled by listener. onDestroy undoes the registration, dismisses that
 * dialog and removes the activity from the stack.
 */
package com.pelnono.xxrcw.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.session.ActivityLoginCallback;
import app.session.ActivityStack;
import app.network.util.StringUtils;
import app.image2.AppPrefs;
import com.pelnono.xxrcw.jmessage.utils.AvatarUtils;
import app.image2.CallUtils;
import app.image2.ProfileStore;
import app.ui.picker2.StatusBarTint;
import app.constants.ExtraKeys;
import app.network.util.DebugLog;
import app.network.util.Md5Utils;
import app.image.DiskCache;
import app.image.ImageLoader2;
import app.image.MemoryCache;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.model.UserInfo;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.jmessage.swipeback.SwipeBackActivity;
import com.pelnono.xxrcw.ui.activity.LoginActivity;

import java.io.File;

@SuppressLint("Registered")
public class BaseActivity extends SwipeBackActivity {

    /**
     * Always this activity, assigned in onCreate; setHeader uses it to load drawables.
     */
    public Context mContext;
    // Toolbar
    public ImageButton backButton;
    public TextView leftTitleView;
    public TextView titleView;
    public Button commitButton;
    public ImageView rightImageView1;
    public ImageView rightImageView2;
    /**
     * The toolbar height in pixels, 50 dp times the screen density, set in onCreate.
     */
    public int headerHeight;
    // screen size
    public int screenWidth;
    public int screenHeight;
    public float screenDensity;
    public int screenDensityDpi;
    /**
     * The smaller of the width and height ratios against a 720 by 1280 reference screen; see
     * onCreate.
     */
    public float screenScale;
    public Dialog loginDialog;      //登录对话框
    /**
     * Null until initImageCache is called; nothing in this class calls it.
     */
    public ImageLoader2 imageCache;
    /**
     * Header点击监听
     */
    public HeaderClickListener headerClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with ActivityStack.finishActivity in onDestroy, and the cancel action of listener
        // relies on this stack through finishAll.
        ActivityStack.getManager().push(this);  //activity压栈处理
        // setHeader looks up its toolbar views by id in this layout, so it has to run after this
        // call.
        setContentView(R.layout.activity_base);
        // 设置 jchat 监听回来登录冲突等相关事件监听
        JMessageClient.registerEventReceiver(this);
        this.mContext = this;
        // 设置状态栏
        setStatusBar();
        // 设置导航栏
        setNavigationBar();
        // 获取屏幕宽高
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the metrics of the default display into dm; the fields set below come from it.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.screenDensity = dm.density;
        this.screenDensityDpi = dm.densityDpi;
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
        // 缩放比例，按照720p标准
        this.screenScale = (float) Math.min(this.screenWidth / 720f, this.screenHeight / 1280f);
        // Example: at density 3.0 the header is 150 px; the cast drops any fraction.
        headerHeight = (int) (50 * this.screenDensity);
    }

    /**
     * header点击监听
     */
    public View.OnClickListener headerClickHandler = v -> {
        // Hides the soft keyboard first, so it does not stay on screen once the header action runs
        // or the activity closes.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 有焦点时先隐藏软键盘
        if (inputMethodManager.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // A subclass that sets headerClickListener replaces the default back action, which is to
        // finish the activity, for both the back button and the left title.
        if (headerClickListener != null) {
            headerClickListener.onHeaderClick(v);
        } else {
            finish();
        }
    };

    /**
     * 设置Header
     *
     * @param showBack     是否显示返回按钮
     * @param isLeftDetail 左边的标题加粗显示
     * @param title        标题
     * @param isShowCommit 是否显示提交按钮
     * @param commitTitle  提交按钮名称 commitTitle不为空，显示提交按钮
     * @param imgRight1    显示右图标 imgRight1不为空，显示第一个右边图标
     * @param imgRight2    显示右图标 imgRight2不为空，显示第二个右边图标
     */
    public void setHeader(boolean showBack, boolean isLeftDetail, String title, boolean isShowCommit, String commitTitle, String imgRight1, String imgRight2) {
        // The toolbar fields are null until setHeader runs, and each call looks them up again in
        // the current layout.
        this.backButton = findViewById(R.id.xxrc_header_back);
        this.leftTitleView = findViewById(R.id.xxrc_header_title_left);
        this.titleView = findViewById(R.id.xxrc_header_title);
        this.commitButton = findViewById(R.id.xxrc_header_commit_btn);
        this.rightImageView1 = findViewById(R.id.xxrc_head_img_r1);
        this.rightImageView2 = findViewById(R.id.xxrc_head_img_r2);

        // back title
        if (showBack) {
            this.backButton.setVisibility(View.VISIBLE);
            this.leftTitleView.setVisibility(View.VISIBLE);
            // With isLeftDetail, the title goes in the left slot and the center title is hidden;
            // otherwise the left slot reads "返回" and the center shows the title.
            if (isLeftDetail) {
                this.leftTitleView.setText(title);
                this.titleView.setVisibility(View.GONE);
            } else {
                this.leftTitleView.setText("返回");
                this.titleView.setText(title);
                this.titleView.setVisibility(View.VISIBLE);
            }
            this.leftTitleView.setOnClickListener(this.headerClickHandler);
            this.backButton.setOnClickListener(this.headerClickHandler);
        } else {
            // Without a back button the title sits in the left slot and no click handler is
            // attached, so taps on it do nothing.
            this.leftTitleView.setText(title);
            this.leftTitleView.setVisibility(View.VISIBLE);
            this.titleView.setVisibility(View.GONE);
            this.backButton.setVisibility(View.GONE);
        }

        // Right title || img
        if (isShowCommit) {
            // A non-empty commitTitle takes priority: the commit button shows and both right
            // images are hidden, whatever imgRight1 and imgRight2 hold. When isShowCommit is
            // false, all three are hidden.
            if (!StringUtils.isEmpty(commitTitle)) {
                this.commitButton.setVisibility(View.VISIBLE);
                this.commitButton.setText(commitTitle);
                this.rightImageView1.setVisibility(View.GONE);
                this.rightImageView2.setVisibility(View.GONE);
            } else {
                this.commitButton.setVisibility(View.GONE);
                // These visibilities are set first and then overridden below, where any unknown
                // key hides the image. No click listeners are attached to the commit button or the
                // images here; subclasses attach their own.
                this.rightImageView1.setVisibility(StringUtils.isEmpty(imgRight1) ? View.GONE : View.VISIBLE);
                this.rightImageView2.setVisibility(StringUtils.isEmpty(imgRight2) ? View.GONE : View.VISIBLE);
                // Right img
                if (!StringUtils.isEmpty(imgRight1)) {
                    // Slot 1 accepts six keys, and browserOpenFlag also shows the share icon.
                    // Example: imgRight1 equal to imgUserKey shows icon_account, while an
                    // unmatched string hides the slot.
                    if (ExtraKeys.imgShareKey.equals(imgRight1)) {
                        this.rightImageView1.setVisibility(View.VISIBLE);
                        this.rightImageView1.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.mipmap.icon_share));
                    } else if (ExtraKeys.imgCollectionKey.equals(imgRight1)) {
                        this.rightImageView1.setVisibility(View.VISIBLE);
                        this.rightImageView1.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.mipmap.icon_collection));
                    } else if (ExtraKeys.imgAddKey.equals(imgRight1)) {
                        this.rightImageView1.setVisibility(View.VISIBLE);
                        this.rightImageView1.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.mipmap.fx_icon_add_normal));
                    } else if (ExtraKeys.imgMoreKey.equals(imgRight1)) {
                        this.rightImageView1.setVisibility(View.VISIBLE);
                        this.rightImageView1.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.mipmap.icon_xxrc_more));
                    } else if (ExtraKeys.imgUserKey.equals(imgRight1)) {
                        this.rightImageView1.setVisibility(View.VISIBLE);
                        this.rightImageView1.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.mipmap.icon_account));
                    } else if (ExtraKeys.browserOpenFlag.equals(imgRight1)) {
                        this.rightImageView1.setVisibility(View.VISIBLE);
                        this.rightImageView1.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.mipmap.icon_share));
                    } else {
                        this.rightImageView1.setVisibility(View.GONE);
                    }
                } else {
                    this.rightImageView1.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(imgRight2)) {
                    // Slot 2 accepts only four keys, and imgMoreKey maps to icon_share2 here but
                    // to icon_xxrc_more in slot 1. imgUserKey and browserOpenFlag hide this slot.
                    if (ExtraKeys.imgShareKey.equals(imgRight2)) {
                        this.rightImageView2.setVisibility(View.VISIBLE);
                        this.rightImageView2.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.mipmap.icon_share));
                    } else if (ExtraKeys.imgCollectionKey.equals(imgRight2)) {
                        this.rightImageView2.setVisibility(View.VISIBLE);
                        this.rightImageView2.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.mipmap.icon_collection));
                    } else if (ExtraKeys.imgAddKey.equals(imgRight2)) {
                        this.rightImageView2.setVisibility(View.VISIBLE);
                        this.rightImageView2.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.mipmap.fx_icon_add_normal));
                    } else if (ExtraKeys.imgMoreKey.equals(imgRight2)) {
                        this.rightImageView2.setVisibility(View.VISIBLE);
                        this.rightImageView2.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.mipmap.icon_share2));
                    } else {
                        this.rightImageView2.setVisibility(View.GONE);
                    }
                } else {
                    this.rightImageView2.setVisibility(View.GONE);
                }
            }
        } else {
            // With isShowCommit false, commitTitle, imgRight1 and imgRight2 are ignored.
            this.commitButton.setVisibility(View.GONE);
            this.rightImageView1.setVisibility(View.GONE);
            this.rightImageView2.setVisibility(View.GONE);
        }
    }

    /**
     * 图片缓存初始化
     */
    public void initImageCache() {
        // Combines a memory cache with a disk cache in the "xxrc" folder on external storage, so
        // disk caching depends on that storage being available.
        MemoryCache memoryWarehouse = new MemoryCache();
        File sdDir = Environment.getExternalStorageDirectory();
        File fileDir = new File(sdDir, "xxrc");
        DiskCache diskWarehouse = new DiskCache(this, fileDir, "xxrcImageCache");
        this.imageCache = new ImageLoader2(this, memoryWarehouse, diskWarehouse);
    }

    /**
     * 导航栏着色
     */
    @TargetApi(Build.VERSION_CODES.O)
    public final void setNavigationBar() {
        // Below Lollipop the navigation bar keeps the system look.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // ... then change the color
        window.setNavigationBarColor(getResources().getColor(R.color.appNavigationBarColor));
        // The OR keeps the decor view's existing UI flags and adds the light navigation bar flag,
        // which asks for dark icons on the bar.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }

    /**
     * 状态栏着色
     */
    public final void setStatusBar() {
        int currentApiVersion = Build.VERSION.SDK_INT;
        // From Lollipop on, the translucent status flag is cleared and bar backgrounds are
        // enabled, because the window draws setStatusBarColor only under those conditions. KitKat
        // falls back to the StatusBarTint helper, and older versions are left unchanged.
        if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.appBaseColorBlue));
        } else if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
            StatusBarTint statusBar = new StatusBarTint(this);
            statusBar.setStatusBarColor(this.getResources().getColor(R.color.appBaseColorBlue));
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters first, so no login event arrives while the activity is being torn down.
        // Dismissing the dialog avoids leaking its window, and super.onDestroy runs last.
        JMessageClient.unRegisterEventReceiver(this);
        if (null != loginDialog) {
            loginDialog.dismiss();
        }
        ActivityStack.getManager().finishActivity(this);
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
        // The avatar path is the local file when the IM client has one on disk; otherwise it is
        // the path AvatarUtils builds from the user name. Either way the name and path are saved
        // to ProfileStore before the IM logout.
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
        // Only two reasons get extra handling: user_logout, sign-in on another device, shows the
        // dialog, and user_password_change only shows a toast. Any other reason just has the
        // logout above.
        switch (reason) {
            case user_logout:
                String logoutReason = "您的账号在其他设备上登陆";
                loginDialog = CallUtils.createDialog(this, logoutReason, listener);
                Window window = loginDialog.getWindow();
                // The dialog is 80 percent of the screen width, for example 864 px on a 1080 px
                // wide screen. Touching outside it does not close it, but setCancelable is not
                // called, so the back key still can.
                window.setLayout((int) (this.screenWidth * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
                loginDialog.setCanceledOnTouchOutside(false);
                loginDialog.show();
                break;
            case user_password_change:
                Toast.makeText(this, "密码已修改", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Whenever a view has focus, a touch that no child consumed hides the keyboard and returns
        // its result without calling super.
        if (this.getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Handles the buttons of the logout dialog by view id; ids that don't match are ignored.
     */
    public View.OnClickListener listener = view -> {
        switch (view.getId()) {
            case R.id.jmui_cancel_btn:
                Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                intent.putExtra(ExtraKeys.loginSerializableKey, ExtraKeys.reloginFlag);
                // The sign type is read here, before AppPrefs.resetAll runs below, so the login
                // screen receives the value stored before the reset.
                intent.putExtra(ExtraKeys.loginSignTypeKey,AppPrefs.getSignType());
                startActivity(intent);
                finish();
                //关闭其他所有活动
                ActivityStack.getManager().finishAll();
                AppPrefs.resetAll();
                break;
            case R.id.xxrc_header_commit_btn:
                DebugLog.logError("jmessage", "jid:" + AppPrefs.getJid());
                // Logs back in with the stored jid and the MD5 hash of the stored password;
                // ActivityLoginCallback receives the result with this activity.
                JMessageClient.login(AppPrefs.getJid(), Md5Utils.md5(AppPrefs.getJpd()), new ActivityLoginCallback(BaseActivity.this));
                break;
        }
    };

    /**
     * header点击事件
     */
    public interface HeaderClickListener {
        /**
         * The view passed in is the back button or the left title that was tapped.
         */
        void onHeaderClick(View view);
    }

}
