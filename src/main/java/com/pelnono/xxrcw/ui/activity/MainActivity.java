/*
 * Runs the app's main screen: four bottom tabs (home, discover, message, mine), each backed by a
 * fragment, plus the startup work behind them. onCreate asks for runtime permissions, then builds
 * or restores the tab fragments, then checks the locally stored configuration. That check can
 * reload configuration from the server, sync the user's invitations and collections into
 * ActiveAndroid tables, and start a version check one second later. A server-driven dialog, either
 * a validation form or an announcement, is built in showValidation; its input fields write into
 * the shared params object through text watchers, and the submit button checks those values before
 * posting them. The fragments list, currentIndex, currentFragment, params and dataType are shared
 * across these paths, and the listener classes reach them through the static accessors at the end.
 */
package com.pelnono.xxrcw.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.AlertDialogBuilder;
import app.dialog.ViewDialog;
import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.constants.ServerUrls;
import app.network.util.AppInfoUtils;
import app.network.util.AppUtils;
import app.network.util.BirthdayUtils;
import app.network.util.DateUtils;
import app.network.util.DebugLog;
import app.network.util.DeviceInfo;
import app.network.util.JsonPoster;
import app.network.util.OptionLists;
import app.network.util.StringUtils;
import app.network.util.UpdatePrefs;
import app.image2.AppPrefs;
import app.ui.listener.MainActivityGetCodeClickListener;
import app.ui.listener.MainActivitySubmitCallback;
import app.ui.listener.MainActivitySyncCallback;
import app.ui.listener.MainActivityValidationCallback;
import app.ui.listener.MainConfigurationTypeToken;
import app.ui.listener.MainErrorCallback;
import app.ui.listener.MainErrorCallbackSecondary;
import app.ui.listener.MainErrorCallbackTertiary;
import app.ui.listener.MainPermissionListener;
import app.ui.listener.MainSynchronizeCompanyCallback;
import app.update.parser.UpdateInfoParser;

import com.google.gson.Gson;

import com.xuexiang.xupdate.UpdateManager;
import com.xuexiang.xupdate.XUpdate;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.navigation.dot.DotView;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.db.entity.CollectionJobsEntity;
import com.pelnono.xxrcw.db.entity.CollectionResumeEntity;
import com.pelnono.xxrcw.db.entity.ConfigurationEntity;
import com.pelnono.xxrcw.db.entity.InvitationRecordEntity;
import com.pelnono.xxrcw.entity.ErrorEntity;
import com.pelnono.xxrcw.entity.SynchronizeCompanyEntity;
import com.pelnono.xxrcw.entity.SynchronizePersonalEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.fragment.ChoiseFragment;
import com.pelnono.xxrcw.ui.activity.fragment.CompanyFragment;
import com.pelnono.xxrcw.ui.activity.fragment.ConversationListFragment;
import com.pelnono.xxrcw.ui.activity.fragment.DiscoverFragment;
import com.pelnono.xxrcw.ui.activity.fragment.HomeFragment;
import com.pelnono.xxrcw.ui.activity.fragment.MessageBlankFragment;
import com.pelnono.xxrcw.ui.activity.fragment.PersonalFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */

public class MainActivity extends BaseActivity {

    /**
     * Points at this activity itself. It is used for drawables, dialogs and toasts, and the
     * listener classes read it through getContext.
     */
    public Context context = this;

    /**
     * Assigned in initFragments. It must be set before updateFragments or switchFragment runs,
     * because both begin transactions on it.
     */
    public FragmentManager fragmentManager;

    // Fragments.
    public Fragment currentFragment = new Fragment();
    /**
     * Holds one fragment per tab, indexed 0 home, 1 discover, 2 message, 3 mine. switchFragment
     * adds each one with a tag equal to its index ("0" to "3"), which is how initFragments finds
     * them again after a restore.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();

    // Views.
    public ImageView homeIcon;
    public ImageView discoverIcon;
    /**
     * Set only when the fragments are built fresh and the user is logged in as company or
     * personal; it stays null in the other cases, so onResume checks it before refreshing.
     */
    public ConversationListFragment conversationFragment;
    public ImageView messageIcon;
    public ImageView mineIcon;
    public TextView homeText;
    public TextView discoverText;
    public TextView messageText;
    public TextView mineText;

    /**
     * Badge views on the message and mine tabs, looked up in initViews and updated by the tab
     * click listeners.
     */
    public DotView messageDot;
    public DotView mineDot;

    // Index of the current displaying fragment.
    public int currentIndex = 0;
    //整个验证过程的参数
    public JSONObject params = new JSONObject();
    //验证服务器的接口参数中datatype
    public String dataType = "";

    /**
     * Each tab listener just selects its fixed index; home is 0 and discover is 1.
     */
    public View.OnClickListener homeClickListener = view -> selectTab(0);
    public View.OnClickListener discoverClickListener = view -> selectTab(1);
    /**
     * After switching to the message tab, the dot is set from the IM client's total unread count:
     * a positive count sets it with -1, a zero count hides it.
     */
    public View.OnClickListener messageClickListener = view -> {
        selectTab(2);
        if (JMessageClient.getAllUnReadMsgCount() > 0) {
            messageDot.setBadgeNumber(-1);
        } else {
            messageDot.hideDot();
        }
    };
    /**
     * Opening the mine tab always hides its dot, whatever it showed before.
     */
    public View.OnClickListener mineClickListener = view -> {
        selectTab(3);
        mineDot.hideDot();
    };
    /**
     * Receives the result of the permission request started in requestPermission with request code
     * 100.
     */
    public PermissionListener listener = new MainPermissionListener(this);

    /**
     * Used only on the restore path. It shows the fragment at currentIndex and hides every other
     * non-null entry; entries that were never added before the save are null here and are skipped.
     * It then records the shown fragment as currentFragment, so the next switchFragment hides the
     * right one.
     */
    public final void updateFragments() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == currentIndex) {
                transaction.show(fragments.get(i));
            } else if (fragments.get(i) != null) {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commit();
        currentFragment = fragments.get(currentIndex);
    }

    /**
     * Hides whatever is current, then either adds the target into R.id.fragment_container on its
     * first use or shows it if it is already added. The tag is the index as a string, for example
     * "2" for the message tab, so findFragmentByTag can recover it after recreation.
     */
    public final void switchFragment(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!fragments.get(index).isAdded()) {
            transaction.hide(currentFragment);
            transaction.add(R.id.fragment_container, fragments.get(index), "" + index);
        } else {
            transaction.hide(currentFragment);
            transaction.show(fragments.get(index));
        }
        // currentFragment must follow every switch; the next call hides whatever is stored here.
        currentFragment = fragments.get(index);
        transaction.commit();
    }

    /**
     * Used by the tab click listeners; all state changes happen in updateTabState.
     */
    public void selectTab(int index) {
        updateTabState(index);
    }

    // Updates the state of the tab indicated by the given tabIndex.
    public final void updateTabState(int tabIndex) {
        switch (tabIndex) {
            default:
            case 0:
                homeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_tab_home_pressed));
                discoverIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_tab_discover_normal));
                messageIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_tab_message_normal));
                mineIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_tab_mine_normal));
                homeText.setSelected(true);
                discoverText.setSelected(false);
                messageText.setSelected(false);
                mineText.setSelected(false);
                break;
            case 1:
                homeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_tab_home_normal));
                discoverIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_tab_discover_pressed));
                messageIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_tab_message_normal));
                mineIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_tab_mine_normal));
                homeText.setSelected(false);
                discoverText.setSelected(true);
                messageText.setSelected(false);
                mineText.setSelected(false);
                break;
            case 2:
                homeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_tab_home_normal));
                discoverIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_tab_discover_normal));
                messageIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_tab_message_pressed));
                mineIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_tab_mine_normal));
                homeText.setSelected(false);
                discoverText.setSelected(false);
                messageText.setSelected(true);
                mineText.setSelected(false);
                break;
            case 3:
                homeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_tab_home_normal));
                discoverIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_tab_discover_normal));
                messageIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_tab_message_normal));
                mineIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_tab_mine_pressed));
                homeText.setSelected(false);
                discoverText.setSelected(false);
                messageText.setSelected(false);
                mineText.setSelected(true);
                break;
        }

        // currentIndex is what onSaveInstanceState stores, so it must match the tab that is shown.
        currentIndex = tabIndex;
        switchFragment(tabIndex);
    }

    /**
     * 开始更新
     */
    public final void startUpdate(int versionCode) {
        // The update URL is ServerUrls.emptyText with the server version code appended. XUpdate
        // requests it and hands the response to UpdateInfoParser, which turns it into update
        // information.
        String url = ServerUrls.emptyText + versionCode;
        DebugLog.logError("main", "update:" + url);
        UpdateManager.Builder builder = XUpdate.newBuild(mContext);
        builder.updateUrl(url);
        builder.updateParser(new UpdateInfoParser());
        builder.update();

        DebugLog.logError("config", "正在初始化版本信息");

    }

    /**
     * For a logged-in user, looks up the local configuration row for the uid. A positive
     * syncconfig reloads configuration from the server, and a positive syncdatas syncs company or
     * personal data according to the sign type. The version check then runs 1000 ms later. With no
     * local row, everything is left to loadConfiguration, which schedules its own version check
     * after a successful response. A logged-out user gets only the delayed version check.
     */
    public final void checkConfiguration() {
        String uid = AppPrefs.getUid();
        if (!StringUtils.isEmpty(uid)) {

            //查找本地更新设置
            List<ConfigurationEntity> configList = new Select()
                    .from(ConfigurationEntity.class)
                    .where("uid=?", uid)
                    .execute();
            // Only the first matching row is read; any further rows for the same uid are ignored.
            if (configList != null && configList.size() > 0) {
                ConfigurationEntity configurationEntity = configList.get(0);
                DebugLog.logError("config", "Main:" + configurationEntity.toString());
                if (configurationEntity.getSyncconfig() > 0) {
                    loadConfiguration();
                }
                if (configurationEntity.getSyncdatas() > 0) {
                    // The two sign-type checks compare against different constants, so at most one
                    // sync runs. A sign type matching neither constant syncs nothing.
                    if (ServerUrls.companySignType.equals(AppPrefs.getSignType())) {
                        syncCompanyData();
                    }

                    if (ServerUrls.personalSignType.equals(AppPrefs.getSignType())) {
                        syncPersonalData();
                    }
                }
                // A Handler made on the UI thread posts the check back to the main looper after
                // one second, so the update dialog appears after the screen is up.
                new Handler().postDelayed(() -> {

                    //更新APP
                    checkAppVersion();
                }, 1000);

            } else {
                DebugLog.logError("config", "没有找到本地配置信息");
                loadConfiguration();
            }
        } else {
            new Handler().postDelayed(() -> checkAppVersion(), 1000);
        }
    }

    /**
     * 初始化Fragment
     */
    public final void initFragments(Bundle savedInstanceState) {
        // The same FragmentManager serves both the restore and fresh paths and all later
        // transactions.
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            // A saved tab index overrides the one onCreate read from the intent extra; if the key
            // is missing, it defaults to 0.
            currentIndex = savedInstanceState.getInt("STATE_FRAGMENT_SHOW", 0);
            fragments.clear();
            // The tags match those given by switchFragment. A tab never opened before the save was
            // never added, so its lookup returns null.
            fragments.add(fragmentManager.findFragmentByTag("0"));
            fragments.add(fragmentManager.findFragmentByTag("1"));
            fragments.add(fragmentManager.findFragmentByTag("2"));
            fragments.add(fragmentManager.findFragmentByTag("3"));
            // This runs before the null slots are refilled, so it only shows or hides fragments
            // the manager actually restored.
            updateFragments();
            // Null slots get new fragments matching the current login state; switchFragment adds
            // them when their tab is first selected.
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) == null) {
                    fragments.set(i, createTabFragment(i));
                }
            }
            // initViews ends with updateTabState(currentIndex), which switches to the restored
            // tab.
            initViews();
        } else {
            // This is the fresh path. Home and discover are the same for every user; the message
            // and mine slots depend on whether a uid exists and which sign type it has.
            Fragment mainFragment = new HomeFragment();
            conversationFragment = new ConversationListFragment();
            // A company login gets the conversation list and CompanyFragment. The personal branch
            // below differs only in using PersonalFragment for slot 3.
            if (!StringUtils.isEmpty(AppPrefs.getUid()) && ServerUrls.companySignType.equals(AppPrefs.getSignType())) {
                fragments.add(mainFragment);          //首页
                fragments.add(new DiscoverFragment());            //发现
                fragments.add(conversationFragment);  //消息
                fragments.add(new CompanyFragment());         //我的
            } else if (!StringUtils.isEmpty(AppPrefs.getUid()) && ServerUrls.personalSignType.equals(AppPrefs.getSignType())) {
                fragments.add(mainFragment);          //首页
                fragments.add(new DiscoverFragment());            //发现
                fragments.add(conversationFragment);  //消息
                fragments.add(new PersonalFragment());         //我的
            } else {//未登陆的
                fragments.add(mainFragment);          //首页
                fragments.add(new DiscoverFragment());            //发现
                fragments.add(new MessageBlankFragment());  //消息
                fragments.add(new ChoiseFragment());         //注册、登录
            }

            initViews();
        }

    }

    /**
     * Builds the same choices as the fresh path, but for one slot. For example, index 3 with the
     * personal sign type gives PersonalFragment, and index 2 while logged out gives
     * MessageBlankFragment. Any index of 3 or more is treated as the mine slot.
     */
    private Fragment createTabFragment(int index) {
        boolean loggedIn = !StringUtils.isEmpty(AppPrefs.getUid());
        boolean company = loggedIn && ServerUrls.companySignType.equals(AppPrefs.getSignType());
        boolean personal = loggedIn && ServerUrls.personalSignType.equals(AppPrefs.getSignType());
        if (index == 0) return new HomeFragment();
        if (index == 1) return new DiscoverFragment();
        if (index == 2) return company || personal ? new ConversationListFragment() : new MessageBlankFragment();
        return company ? new CompanyFragment() : personal ? new PersonalFragment() : new ChoiseFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. The tab index read from the intent (default 0) must be set before
        // initFragments, which may replace it from saved state and then display it. The
        // configuration check and the notification request both run after the views exist, and the
        // notification request runs only for a logged-in user.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        requestPermission();
        currentIndex = getIntent().getIntExtra(ExtraKeys.mainFragmentSerializableKey, 0);
        initFragments(savedInstanceState);
        checkConfiguration();
        if (AppUtils.isLoggedIn()) {
            loadSystemServiceNotification();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 拦截手机”返回“按钮，设置退到手机主界面(手机Home)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and handled by the double-press logic in handleBackPress; every
        // other key goes to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBackPress();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        //极光 极光厂家推送
        JCoreInterface.onResume(context);
        // Not set when the fragments were restored from saved state.
        if (conversationFragment != null) {
            // Refreshes the conversation list each time the screen returns to the foreground, but
            // only when this instance created that fragment.
            conversationFragment.refreshList();
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the same key initFragments reads, so the shown tab survives recreation.
        outState.putInt("STATE_FRAGMENT_SHOW", currentIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * Starts at 0, so the first back press is always far enough from it to show the toast.
     */
    public long lastBackPressTime = 0;

    /**
     * Posts datatype GetSystemServiceNotification with the uid and sign type to the configuration
     * path. MainActivityValidationCallback receives the response; it holds this activity, which
     * also offers dispatchValidation.
     */
    public final void loadSystemServiceNotification() {
        // This local object hides the params field, so this request leaves the validation form's
        // accumulated values untouched.
        JSONObject params = new JSONObject();
        params.put("datatype", "GetSystemServiceNotification");
        params.put("uid", AppPrefs.getUid());
        params.put("sign", AppPrefs.getSignType());
        JsonPoster.postJson(ControllerPaths.configurationPath, params.toJSONString(), new MainActivityValidationCallback(this));
    }

    public final void handleBackPress() {
        // The first press shows a toast and stamps the time. A second press within 2000 ms opens
        // the launcher home screen and ends this process. For example, presses at 10000 and 11500
        // are 1500 apart, so the app exits; presses at 10000 and 12500 are 2500 apart, so the
        // toast shows again and the stamp moves to 12500.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次后退键退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(home);
            android.os.Process.killProcess(android.os.Process.myPid());
        }

    }

    /**
     * Starts a request only if at least one listed permission is missing. The result goes to
     * listener with request code 100, and nothing here waits for it, so onCreate carries on
     * straight away.
     */
    public final void requestPermission() {
        final List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_WIFI_STATE);
        permissions.add(Manifest.permission.RECORD_AUDIO);
        if (!AndPermission.hasPermission(this, permissions)) {
            com.yanzhenjie.permission.Request request = AndPermission.with(this);
            request.requestCode(100);
            request.permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.RECORD_AUDIO);
            request.callback(listener);
            request.start();
        }
    }

    /**
     * Compares the installed version code with the server version code kept in UpdatePrefs. Only a
     * strictly greater server code starts an update; for example, installed 12 and server 13 calls
     * startUpdate(13), while 13 and 13 just logs. The force flag and hasUpdate are only logged
     * here.
     */
    public final void checkAppVersion() {
        /**
         * 检查更新
         * 1、获取服务器版本
         * 2、对比版本
         * 3、提示更新
         */
        int versionCode = AppInfoUtils.getVersionCode(mContext);
        int servCode = UpdatePrefs.getServerVersionCode();
        boolean isForce = UpdatePrefs.isForceUpdate();
        boolean hasUpdate = servCode > AppInfoUtils.getVersionCode(mContext);
        DebugLog.logError("main", "是否有新版本:" + hasUpdate);
        DebugLog.logError("main", "servCode:" + servCode);
        DebugLog.logError("main", "强制更新：" + isForce);

        if (servCode > versionCode) {
            startUpdate(servCode);
        } else {
            DebugLog.logError("main", "已是最新版本");
        }
    }

    /**
     * Looks up the tab views, badges, icons and labels, attaches the click listeners, and finally
     * calls updateTabState(currentIndex), which also shows the starting fragment. For that reason
     * it must run after the fragments list is filled.
     */
    public final void initViews() {
        // Navigation tab container.
        RelativeLayout homeTabView = (RelativeLayout) findViewById(R.id.tab_home);
        RelativeLayout discoverTabView = (RelativeLayout) findViewById(R.id.tab_discover);
        RelativeLayout messageTabView = (RelativeLayout) findViewById(R.id.tab_message);
        RelativeLayout mineTabView = (RelativeLayout) findViewById(R.id.tab_mine);
        messageDot = (DotView) findViewById(R.id.tab_message_dotview);
        mineDot = (DotView) findViewById(R.id.tab_mine_dotview);
        // The mine dot starts hidden. A logged-in user's message dot is set to the IM client's
        // total unread count.
        mineDot.hideDot();
        if (!StringUtils.isEmpty(AppPrefs.getUid())) {
            int option = JMessageClient.getAllUnReadMsgCount();
            messageDot.setBadgeNumber(option);
        } else {
            messageDot.hideDot();
            mineDot.hideDot();
        }

        // The tab indicator.
        homeIcon = (ImageView) findViewById(R.id.tab_home_icom);
        discoverIcon = (ImageView) findViewById(R.id.tab_discover_icom);
        messageIcon = (ImageView) findViewById(R.id.tab_message_icom);
        mineIcon = (ImageView) findViewById(R.id.tab_mine_icom);
        homeText = (TextView) findViewById(R.id.tab_home_tv);
        discoverText = (TextView) findViewById(R.id.tab_discover_tv);
        messageText = (TextView) findViewById(R.id.tab_message_tv);
        mineText = (TextView) findViewById(R.id.tab_mine_tv);

        homeTabView.setOnClickListener(homeClickListener);
        discoverTabView.setOnClickListener(discoverClickListener);
        messageTabView.setOnClickListener(messageClickListener);
        mineTabView.setOnClickListener(mineClickListener);
        updateTabState(currentIndex);
    }

    /**
     * Posts SynchronizeCompanyDatas for the uid. On code 0, it replaces this company's local
     * invitation records and collected resumes with the server's lists. Each table is cleared only
     * when its list arrives non-empty, so an empty or missing list leaves the old rows in place.
     */
    public final void syncCompanyData() {
        JSONObject params = new JSONObject();
        params.put("datatype", "SynchronizeCompanyDatas");
        params.put("uid", AppPrefs.getUid());
        DebugLog.logError("configuration", "params参数：" + params.toJSONString());
        JsonPoster.postJson(ControllerPaths.synchronizePath, params.toJSONString(), response -> {
            Log.e("configuration", "配置消息列表：：" + response);
            Gson gson = new Gson();
            // The response is first read only as an ErrorEntity to get its code. The full typed
            // parse runs only when the code is 0.
            ErrorEntity errorEntity = gson.fromJson(response, new MainErrorCallbackSecondary(this).getType());
            final int errorCode = errorEntity.getCode();
            if (errorCode == 0) {

                BaseBean<SynchronizeCompanyEntity> contentBean = gson.fromJson(response, new MainSynchronizeCompanyCallback(this).getType());
                SynchronizeCompanyEntity results = contentBean.getResponseEntity();


                List<SynchronizeCompanyEntity.InvitsBean> invits = results.getInvits();
                if (invits != null && invits.size() > 0) {

                    // The delete runs before and outside the transaction below. If the inserts are
                    // rolled back, the old rows are already gone.
                    new Delete()
                            .from(InvitationRecordEntity.class)
                            .where("uid =? ",
                                    AppPrefs.getUid())
                            .execute();

                    // The inserts share one transaction. endTransaction in the finally block
                    // commits only if setTransactionSuccessful was reached; if any save or
                    // conversion throws, the batch is rolled back.
                    ActiveAndroid.beginTransaction();
                    try {
                        InvitationRecordEntity record;
                        for (SynchronizeCompanyEntity.InvitsBean invit : invits) {
                            record = new InvitationRecordEntity();
                            record.setUid(invit.getUid());
                            record.setCid(invit.getCom_id());
                            record.setJobid(invit.getJob_id());
                            record.setInvitationtime(invit.getInvitationtime());
                            record.setDatetime(invit.getDatetime());
                            record.setJobname(invit.getJob_name());
                            record.setSalary(invit.getSalary());

                            record.save();
                        }
                        ActiveAndroid.setTransactionSuccessful();
                    } finally {
                        ActiveAndroid.endTransaction();
                    }
                }
                List<SynchronizeCompanyEntity.CollectionsBean> collections = results.getCollections();
                if (collections != null && collections.size() > 0) {
                    // Collected resumes are keyed by cid, which is set to the logged-in uid below,
                    // so only this company's rows are removed.
                    new Delete()
                            .from(CollectionResumeEntity.class)
                            .where("cid =? ",
                                    AppPrefs.getUid()
                            )
                            .execute();
                    ActiveAndroid.beginTransaction();
                    try {

                        for (SynchronizeCompanyEntity.CollectionsBean bean : collections) {
                            CollectionResumeEntity cr = new CollectionResumeEntity();
                            cr.setUid(String.valueOf(bean.getUid()));
                            cr.setCid(AppPrefs.getUid());
                            cr.setNickname(bean.getName());
                            // The photo name is joined to the upload base with a slash; for
                            // example, photo "a.jpg" becomes resumeUploadUrl + "/a.jpg".
                            cr.setIcon(String.format("%s/%s", ServerUrls.resumeUploadUrl, bean.getPhoto()));
                            // An empty sex code becomes 0 before its label is looked up in the
                            // gender options; the education and experience codes below use the
                            // same 0 default. A non-numeric string throws NumberFormatException,
                            // which rolls back the batch.
                            cr.setSex(AppUtils.findLabelForCode(StringUtils.isEmpty(bean.getSex()) ? 0 : Integer.parseInt(bean.getSex()), OptionLists.genderOptions(true)));
                            // The birthday is parsed, turned into an age and suffixed with 岁; for
                            // example, an age of 25 is stored as "25岁".
                            cr.setAge(String.format("%s岁", BirthdayUtils.getAge(BirthdayUtils.parse(bean.getBirthday()))));
                            cr.setEdu(AppUtils.findLabelForCode(StringUtils.isEmpty(bean.getEdu()) ? 0 : Integer.parseInt(bean.getEdu()), OptionLists.educationOptions(true)));
                            cr.setExp(AppUtils.findLabelForCode(StringUtils.isEmpty(bean.getExp()) ? 0 : Integer.parseInt(bean.getExp()), OptionLists.workExperienceOptions(true)));
                            cr.setJobname(bean.getJob_name());
                            // Salary uses the OrEmpty lookup, with 0 for an empty code, unlike the
                            // personal sync, which passes -1.
                            cr.setSalary(AppUtils.findLabelForCodeOrEmpty(StringUtils.isEmpty(bean.getSalary()) ? 0 : Integer.parseInt(bean.getSalary()), OptionLists.salaryOptions(true)));
                            // The server timestamp is stored as display text, for example
                            // "2020-01-02 08:30" for "yyyy-MM-dd HH:mm".
                            cr.setDatetime(DateUtils.formatTimestampString(bean.getTimestamp(), "yyyy-MM-dd HH:mm"));
                            cr.save();
                        }
                        ActiveAndroid.setTransactionSuccessful();
                    } finally {
                        ActiveAndroid.endTransaction();
                    }

                }

            }
        });
    }

    /**
     * 加载配置
     */
    public final void loadConfiguration() {
        // Sends the uid, the installed version code and name, and the device id. On code 0, it
        // upserts the local configuration row, syncs data if the server asks, and schedules the
        // version check. On any other code, it shows a dialog that cannot be dismissed and whose
        // only button calls this method again, so it keeps retrying until it succeeds.
        JSONObject params = new JSONObject();
        params.put("uid", AppPrefs.getUid());
        params.put("datatype", "queryConfigurationByUid");
        params.put("vercode", AppInfoUtils.getVersionCode(context));
        params.put("vername", AppInfoUtils.getVersionName(context));
        DeviceInfo info = new DeviceInfo(mContext);
        params.put("deviceid", info.getDeviceId());
        JsonPoster.postJson("configurationController/main", params.toJSONString(), response -> {
            DebugLog.logError("config", response);
            Gson gson = new Gson();
            ErrorEntity errorEntity = gson.fromJson(response, new MainErrorCallback(this).getType());
            final int errorCode = errorEntity.getCode();
            if (errorCode == 0) {

                BaseBean<List<com.pelnono.xxrcw.entity.ConfigurationEntity>> contentBean = gson.fromJson(response, new MainConfigurationTypeToken(this).getType());
                List<com.pelnono.xxrcw.entity.ConfigurationEntity> results = contentBean.getResponseEntity();
                // Only the first entry of the response list is used; an empty list makes get(0)
                // throw.
                com.pelnono.xxrcw.entity.ConfigurationEntity entity = results.get(0);
                DebugLog.logError("config", entity.toString());
                //查询本地配置
                List<ConfigurationEntity> configurationEntities = new Select()
                        .from(ConfigurationEntity.class)
                        .where("uid=?", entity.getUid())
                        .execute();
                // An existing row for the server's uid is updated with the server values as they
                // are. Otherwise a new row is saved under the locally stored uid.
                if (configurationEntities != null && configurationEntities.size() > 0) {
                    //更新配置
                    new Update(ConfigurationEntity.class)
                            .set("latev=?,syncdatas=?,syncconfig=?,isforce=?",
                                    entity.getLatev(),
                                    entity.getSyncdatas(),
                                    entity.getSyncconfig(),
                                    entity.getIsforce()
                            )
                            .where("uid=?",
                                    entity.getUid()
                            )
                            .execute();
                } else {
                    //初始化配置
                    ConfigurationEntity c = new ConfigurationEntity();
                    // latev arrives as a string. When it is empty, the installed version code is
                    // used instead; for example, "" with installed 20 stores 20, while "21" stores
                    // 21.
                    c.setUid(AppPrefs.getUid());
                    c.setLatev(StringUtils.isEmpty(entity.getLatev()) ? AppInfoUtils.getVersionCode(context) : Integer.parseInt(entity.getLatev()));
                    c.setSyncconfig(entity.getSyncconfig());
                    c.setSyncdatas(entity.getSyncdatas());
                    c.setIsforce(entity.getIsforce());
                    c.save();
                }
                //同步信息
                if (entity.getSyncdatas() > 0) {
                    DebugLog.logError("invitation", "正在同步信息");
                    syncData();
                }
                //更新APP
                new Handler().postDelayed(() -> checkAppVersion(), 1000);

            } else {
                //重新再试
                AlertDialogBuilder alertDialog = new AlertDialogBuilder(context);
                // The dialog shows the server's error message.
                alertDialog.builder();
                alertDialog.setMsg(errorEntity.getMsg());
                alertDialog.setCancelable(false);
                // Each press reposts the whole configuration request; a new dialog appears if it
                // fails again.
                alertDialog.setPositiveButton("重新再试", view -> {
                    //重新加载
                    loadConfiguration();
                });
                alertDialog.show();
            }
        });
    }

    /**
     * Picks the sync by sign type, like checkConfiguration, but also requires a non-empty uid.
     * Without one, nothing runs.
     */
    public final void syncData() {
        if (!StringUtils.isEmpty(AppPrefs.getUid()) && ServerUrls.companySignType.equals(AppPrefs.getSignType())) {
            syncCompanyData();
        }

        if (!StringUtils.isEmpty(AppPrefs.getUid()) && ServerUrls.personalSignType.equals(AppPrefs.getSignType())) {
            syncPersonalData();
        }
    }

    /**
     * Follows the same pattern as syncCompanyData, for a personal user's collected jobs. A
     * non-empty server list replaces this uid's rows in a single transaction, and an empty one
     * leaves them untouched.
     */
    public final void syncPersonalData() {
        JSONObject params = new JSONObject();
        params.put("datatype", "SynchronizePersonalDatas");
        params.put("uid", AppPrefs.getUid());

        JsonPoster.postJson("SynchronizeController/main.reader", params.toString(), response -> {
            Log.e("receiver", "配置消息列表：：" + response);
            Gson gson = new Gson();
            ErrorEntity errorEntity = gson.fromJson(response, new MainErrorCallbackTertiary(this).getType());
            final int errorCode = errorEntity.getCode();
            if (errorCode == 0) {

                BaseBean<SynchronizePersonalEntity> contentBean = gson.fromJson(response, new MainActivitySyncCallback(this).getType());
                SynchronizePersonalEntity results = contentBean.getResponseEntity();


                List<SynchronizePersonalEntity.CollectionsBean> collections = results.getCollections();
                if (collections != null && collections.size() > 0) {
                    // Deleted by uid because each inserted row below stores the logged-in uid.
                    new Delete()
                            .from(CollectionJobsEntity.class)
                            .where("uid =? ",
                                    AppPrefs.getUid()
                            )
                            .execute();
                    ActiveAndroid.beginTransaction();
                    try {

                        for (SynchronizePersonalEntity.CollectionsBean bean : collections) {
                            CollectionJobsEntity cj = new CollectionJobsEntity();
                            cj.setUid(AppPrefs.getUid());
                            cj.setCid(bean.getCom_id());
                            cj.setCname(bean.getCom_name());
                            cj.setJobid(bean.getJob_id());
                            cj.setJobname(bean.getJob_name());
                            // An empty salary code becomes -1 here, not 0 as in the company sync,
                            // before the OrEmpty label lookup.
                            cj.setSalary(AppUtils.findLabelForCodeOrEmpty(StringUtils.isEmpty(bean.getSalary()) ? -1 : Integer.parseInt(bean.getSalary()), OptionLists.salaryOptions(true)));
                            cj.setLinkmail(bean.getLinkmail());
                            // Both dates are kept as day-only text, "yyyy-MM-dd".
                            cj.setDatetime(DateUtils.formatTimestampString(bean.getDatetime(), "yyyy-MM-dd"));
                            cj.setEdate(DateUtils.formatTimestampString(bean.getEdate(), "yyyy-MM-dd"));
                            cj.save();
                        }
                        ActiveAndroid.setTransactionSuccessful();
                    } finally {
                        ActiveAndroid.endTransaction();
                    }

                }

            }
        });
    }

    //验证数据显示
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void showValidation(JSONObject data) {
        // Builds a dialog from a server JSON object. isCancelable above 0 lets the user dismiss
        // it. type selects a validation form or a plain announcement; any other type shows the
        // inflated layout without setting its text or button.
        final int isCancelable = data.getInteger("isCancelable");
        DebugLog.logError("validationData", "data:::::::::::::" + data.toJSONString());
        final ViewDialog viewDialog = new ViewDialog(mContext);

        View validationView = LayoutInflater.from(context).inflate(R.layout.dialog_view_show_validation, null);

        final String type = data.getString("type");
        TextView msgTv = (TextView) validationView.findViewById(R.id.validation_container_msg);
        // For a validation form, "content" is the message, "cd" becomes the datatype sent on
        // submit, and "cc" is stored in params as the controller path to post to.
        if ("validation".equals(type)) {

            JSONObject validation = data.getJSONObject("validation");
            String msg = validation.getString("content");
            dataType = validation.getString("cd");
            String controller = validation.getString("cc");
            params.put("controller", controller);
            msgTv.setText(msg);
            final LinearLayout vContainer = (LinearLayout) validationView.findViewById(R.id.validation_container);
            //添加验证项
            JSONArray list = validation.getJSONArray("list");
            if (list != null && list.size() > 0) {
                for (int index = 0; index < list.size(); index++) {
                    JSONObject item = (JSONObject) list.get(index);
                    String key = item.getString("key");
                    String label = item.getString("label");
                    String checkcode = item.getString("method");
                    if ("input".equals(checkcode)) {
                        View view = createInputItem(vContainer, key, label);
                        vContainer.addView(view);

                    } else if ("checkcode".equals(checkcode)) {
                        View view = createCheckCodeItem(vContainer, key, label);
                        vContainer.addView(view);

                    }
                }
                vContainer.invalidate();
            }
            Button posBtn = (Button) validationView.findViewById(R.id.btn_pos);
            posBtn.setText("提交");

            // Checks run in a fixed order against fixed keys, not the server's list, and the first
            // failure shows a toast and stops. The order is: nickname, edu and tel present; code
            // non-empty; checkTel and checkCode present; code at least 6 characters; tel equal to
            // checkTel; code equal to checkCode. For example, editing the phone after requesting a
            // code fails the tel check.
            posBtn.setOnClickListener(v -> {
                // The keys are only tested for presence. A field that was typed in and then
                // cleared still passes, because the watcher leaves the key with empty text.
                if (!params.containsKey("nickname")) {
                    Toast.makeText(context, "请输入您的姓名", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!params.containsKey("edu")) {
                    Toast.makeText(context, "请输入您的学历", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!params.containsKey("tel")) {
                    Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!params.containsKey("code") || StringUtils.isEmpty(params.getString("code"))) {
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!params.containsKey("checkTel") || !params.containsKey("checkCode")) {
                    Toast.makeText(context, "请先获取验证码再提交", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (params.getString("code").length() < 6) {
                    Toast.makeText(context, "验证码格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!(params.getString("tel").equals(params.getString("checkTel")))) {
                    Toast.makeText(context, "手机号已修改请重新获取验证码", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!params.getString("code").equals(params.getString("checkCode"))) {
                    Toast.makeText(context, "验证码不正确", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only after every check passes does params get the datatype from "cd"; it is then
                // posted whole to the "cc" controller. MainActivitySubmitCallback receives the
                // response along with the dialog.
                Toast.makeText(context, "可以提交了", Toast.LENGTH_SHORT).show();
                params.put("datatype", dataType);
                DebugLog.logError("validationData", params.toJSONString());
                JsonPoster.postJson(params.getString("controller"), params.toJSONString(), new MainActivitySubmitCallback(this, viewDialog));
            });
        } else if ("Systemannouncement".equals(type)) {

            // An announcement shows only its content, and its button simply closes the dialog.
            String msg = data.getString("content");
            msgTv.setText(msg);
            final Button posBtn = (Button) validationView.findViewById(R.id.btn_pos);
            posBtn.setText("确定");
            posBtn.setOnClickListener(v -> viewDialog.dismiss());
        }

        // Both dialog types share this final setup, with the content view set before builder and
        // cancelability applied before show.
        viewDialog.setContentView(validationView);
        viewDialog.builder();
        viewDialog.setCancelable(isCancelable > 0);

        viewDialog.show();
    }

    /**
     * Builds a row for a numeric verification code limited to 6 characters. Together with the
     * submit check of at least 6, this means exactly 6 digits. The text goes into params under
     * key, and the side button gets a MainActivityGetCodeClickListener bound to this activity and
     * that button.
     */
    public final View createCheckCodeItem(LinearLayout linearLayout, String key, String label) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_view_show_validation_item_tel, linearLayout, false);
        TextView keyTv = (TextView) view.findViewById(R.id.validation_item_key);
        keyTv.setText(label);
        EditText valET = (EditText) view.findViewById(R.id.validtion_item_val);
        valET.setHint(String.format("请输入%s", label));
        KeyValueTextWatcher keyValueTextWatcher = new KeyValueTextWatcher(key);
        valET.addTextChangedListener(keyValueTextWatcher);
        valET.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The field is still empty here, so this puts the cursor at position 0.
        valET.setSelection(valET.getText().toString().trim().length());

        InputFilter[] filters = {new InputFilter.LengthFilter(6)};
        valET.setFilters(filters);
        TextView btnTV = (TextView) view.findViewById(R.id.validtion_item_btn);
        MainActivityGetCodeClickListener listener = new MainActivityGetCodeClickListener(this, btnTV);
        btnTV.setOnClickListener(listener);

        return view;
    }


    // Stores the typed value under its key in the validation params.
    class KeyValueTextWatcher implements TextWatcher {

        /**
         * The params key that every edit of this field writes to.
         */
        public String key;

        public KeyValueTextWatcher(String key) {
            this.key = key;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // onTextChanged receives the field's whole current text, not just the changed part, so
            // params always holds the latest full value. For example, typing "13" then "8" leaves
            // "138" under the key.
            DebugLog.logError("validationData", String.format("key:%s\t\tval:%s", this.key, s));
            params.put(key, s);
            DebugLog.logError("validationData", "JSON:" + params.toJSONString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * Builds a plain labelled input row. A key containing "tel", such as "tel", gets numeric input
     * and an 11-character limit; every other key accepts free text of any length.
     */
    public final View createInputItem(LinearLayout linearLayout, String key, String label) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_view_show_validation_item1, linearLayout, false);
        TextView keyTv = (TextView) view.findViewById(R.id.validation_item_key);
        EditText valET = (EditText) view.findViewById(R.id.validtion_item_val);
        valET.setHint(String.format("请输入%s", label));
        if (key.contains("tel")) {
            valET.setInputType(InputType.TYPE_CLASS_NUMBER);
            valET.setSelection(valET.getText().toString().trim().length());
            InputFilter[] filters = {new InputFilter.LengthFilter(11)};
            valET.setFilters(filters);
        }
        keyTv.setText(label);

        KeyValueTextWatcher keyValueTextWatcher = new KeyValueTextWatcher(key);
        valET.addTextChangedListener(keyValueTextWatcher);
        return view;
    }

    // Accessors used by the app.ui.listener pieces of this screen.
    public static JSONObject getParams(MainActivity activity) { return activity.params; }
    /**
     * Static accessors that let the listener classes read this activity's params and context, and
     * open the validation dialog from a response.
     */
    public static Context getContext(MainActivity activity) { return activity.context; }
    public static void dispatchValidation(MainActivity activity, JSONObject data) { activity.showValidation(data); }
}
