/*
 * The application class installs multidex, then in onCreate sets up crash reporting, update
 * checks, IM, sharing, an event bus, analytics, the preference stores and the image picker. It
 * also holds static keys, codes and process-wide lists and maps that screens share. onCreate sets
 * context first. The third-party SDKs start only when AppChecker allows. The preference stores are
 * initialised on every start, after that block. The image picker is configured last, so it reads
 * whatever IMAGE_SELECT_LIMIT holds at that moment.
 */
package com.pelnono.xxrcw;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import c.o.a.f_2;
import c.o.a.e.g_2;
import c.q.b.a.e.UpdateHttpClient;
import c.q.b.a.f.AppChecker;
import c.q.b.a.f.AppVersionStore;
import c.q.b.a.f.Logger;
import c.q.b.a.d.AccountUserInfo;
import c.q.b.a.d.CompanyProfileStore;
import c.q.b.a.d.UserSession;
import c.q.b.b.e.d.ImInitializer;
import c.q.b.b.f.StartupTask;
import c.q.b.b.g.AppPrefs;
import c.q.b.b.g.SettingsStore;
import c.q.b.b.g.c.ImagePickerConfig;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatformConfig;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.activeandroid.ActiveAndroid;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.pelnono.xxrcw.db.entity.UserEntry;
import com.pelnono.xxrcw.jmessage.utils.imagepicker.GlideImageLoader;
import com.pelnono.xxrcw.jmessage.utils.imagepicker.view.CropImageView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JGApplication extends com.activeandroid.app.Application {
    /**
     * Application context, assigned at the start of onCreate; null before then.
     */
    public static Context context;
    public static final int APP_CODE_1 = 1;
    public static final int APP_CODE_2 = 2;
    public static final int APP_CODE_3 = 3;
    public static final int APP_CODE_4 = 4;
    public static final int APP_CODE_5 = 5;
    public static final int APP_CODE_6 = 6;
    public static final int APP_CODE_7 = 7;
    public static final int APP_CODE_8 = 8;
    public static final int APP_CODE_10 = 10;
    public static final int APP_CODE_11 = 11;
    public static final int APP_CODE_12 = 12;
    public static final int APP_CODE_13 = 13;
    public static final int APP_CODE_14 = 14;
    public static final int APP_CODE_15 = 15;
    public static final int APP_CODE_16 = 16;
    public static final int APP_CODE_17 = 17;
    public static final int APP_CODE_18 = 18;
    public static final int APP_CODE_20 = 20;
    public static final int APP_CODE_21 = 21;
    public static final int APP_CODE_22 = 22;
    public static final int APP_CODE_23 = 23;
    public static final int APP_CODE_24 = 24;
    public static final int APP_CODE_25 = 25;
    public static final int APP_CODE_26 = 26;
    public static final int APP_CODE_27 = 27;
    public static final int APP_CODE_29 = 29;
    public static final int APP_CODE_30 = 30;
    public static final int APP_CODE_31 = 31;
    public static final int APP_CODE_32 = 32;
    public static final int APP_CODE_33 = 33;

    /**
     * Same values as APP_CODE_2, APP_CODE_17, APP_CODE_4 and APP_CODE_6, so one switch cannot use
     * both names of a pair as case labels.
     */
    public static final int APP_CODE_2B = 2;
    public static final int APP_CODE_3004 = 3004;
    public static final int APP_CODE_17B = 17;
    public static final int APP_CODE_4B = 4;
    public static final int APP_CODE_6B = 6;

    public static final String TARGET_ID = "targetId";
    public static final String GROUP_ID = "groupId";
    public static final String MSG_JSON_KEY = "msg_json";
    public static final String MSG_LIST_JSON_KEY = "msg_list_json";
    public static final String MSG_IDS_KEY = "msgIDs";
    public static final String CONV_TITLE_KEY = "conv_title";
    public static final String GROUP_NAME_KEY = "groupName";
    public static final String NOTE_NAME_KEY = "notename";
    public static final String TARGET_APP_KEY = "targetAppKey";
    public static final String DRAFT_KEY = "draft";
    public static final String CONVERSATION_TYPE_KEY = "conversationType";
    public static final String ROOM_ID_KEY = "roomId";
    public static final String AT_USER_KEY = "atuser";
    public static final String AT_ALL_KEY = "atall";
    public static final String SEARCH_AT_MEMBER_NAME_KEY = "search_at_member_name";
    public static final String SEARCH_AT_MEMBER_USERNAME_KEY = "search_at_member_username";
    public static final String SEARCH_AT_APPKEY_KEY = "search_at_appkey";
    public static final String NAME = "name";
    public static final String AVATAR_PATH_KEY = "AVATAR_PATH";
    public static final String DELETE_MODE_KEY = "deleteMode";
    /**
     * Preference file names: CONFIG_NAME goes to AppPrefs.init and LOGIN_CONFIG_NAME to
     * UserSession.init in onCreate.
     */
    public static final String CONFIG_NAME = "JChat_configs";
    public static final String LOGIN_CONFIG_NAME = "JChat_login_configs";
    public static final String VERSION_CONFIG_NAME = "XXRC_Ver_CFG";
    public static final String MEMBERS_COUNT_KEY = "membersCount";
    public static final String POSITION = "position";

    public static final int MIN_YEAR = 1900;
    public static final int MAX_YEAR = 2050;

    /**
     * Set in onCreate to the app's internal files directory plus "/JChatDemo".
     */
    public static String JCHAT_DIR;
    public static String CACHE_PATH;
    /**
     * These static collections live for the whole process, are shared by every screen and have no
     * synchronization.
     */
    public static Map<Long, Boolean> userSelectedMap = new HashMap<Long, Boolean>();
    public static Map<Long, Boolean> memberCheckedMap = new HashMap<Long, Boolean>();
    public static List<Message> selectedMessages = new ArrayList<Message>();
    public static long LOCAL_ID_COUNTER = 1;
    /**
     * Relative default path; setUserPicturesDir replaces it with a per-user subfolder.
     */
    public static String picturesDir = "sdcard/JChatDemo/pictures/";
    public static String receivedFilesDir = "sdcard/JChatDemo/recvFiles/";
    public static String sendFilesDir = "sdcard/JChatDemo/sendFiles/";
    public static List<GroupInfo> groupInfoList = new ArrayList<GroupInfo>();
    public static List<UserInfo> friendList = new ArrayList<UserInfo>();
    public static List<UserInfo> atUserList = new ArrayList<UserInfo>();
    public static List<UserInfo> memberList = new ArrayList<UserInfo>();
    public static List<Message> messageList = new ArrayList<Message>();
    public static List<UserInfo> blackList = new ArrayList<UserInfo>();
    public static List<UserInfo> searchResultUsers = new ArrayList<UserInfo>();
    public static List<String> atUserNames = new ArrayList<String>();
    public static List<String> searchNames = new ArrayList<String>();
    /**
     * Defaults to 0 and is read once, when configureImagePicker runs at the end of onCreate.
     */
    public static int IMAGE_SELECT_LIMIT;
    public static ArrayList<String> SELECTED_IMAGE_PATHS;
    public static Conversation CURRENT_CONVERSATION;

    /**
     * The stored dir is updated only when it differs from userDir; picturesDir is always set.
     */
    public static void setUserPicturesDir(String userDir) {
        // Reads through AppPrefs, so this must only be called after AppPrefs.init in onCreate.
        String picturesConfig = AppPrefs.getUserDir();
        if (!picturesConfig.equals(userDir)) {
            AppPrefs.setUserDir(userDir);
        }
        // Example: userDir "u123" gives "sdcard/JChatDemo/pictures/u123/".
        picturesDir = "sdcard/JChatDemo/pictures/" + userDir + "/";
    }

    public static UserEntry getCurrentUserEntry() {
        // Looks up the local user record by the current IM user's name together with its app key.
        return UserEntry.getUser(JMessageClient.getMyInfo()
                .getUserName(), JMessageClient.getMyInfo().getAppKey());
    }

    /**
     * get a process name
     *
     * @param pid The pid
     * @return The process name
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline is NUL-separated, so readLine returns the whole content up to the first
            // newline.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // trim() strips every character at or below U+0020, which removes the trailing NUL
                // padding and leaves the bare process name.
                processName = processName.trim();
            }
            // An empty file makes readLine return null, which is returned unchanged.
            return processName;
        } catch (Throwable throwable) {
            // Any failure, such as a missing /proc entry, is printed and ends in the null return
            // below.
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }


    private void configureImagePicker() {
        // Configures the shared picker instance: camera shown, rectangular crop with an 800x800
        // frame, saved at 1000x1000.
        final ImagePickerConfig pickerConfig = ImagePickerConfig.getInstance();

        pickerConfig.setImageLoader(new GlideImageLoader());   //设置图片加载器
        pickerConfig.setShowCamera(true);             //显示拍照按钮
        pickerConfig.setCrop(true);             //允许裁剪
        pickerConfig.setSaveRectangle(true);            //是否按矩形区域保存

        pickerConfig.setSelectLimit(IMAGE_SELECT_LIMIT);    //选中数量限制

        pickerConfig.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        pickerConfig.setFocusWidth(800);                   //裁剪框的宽度
        pickerConfig.setFocusHeight(800);                  //裁剪框的高度
        pickerConfig.setOutputWidth(1000);                      //保存文件的宽度
        pickerConfig.setOutputHeight(1000);                      //保存文件的高度
    }

    // 版本更新配置
    private void configureUpdates() {
        // Builds and starts the update checker. It sends versionCode and the package name as
        // appKey, installs the error handler and uses UpdateHttpClient as its HTTP service.
        f_2.get()
                .Tb(true)
                .Rb(false)
                .Qb(true)
                .Pb(false)
                .n("versionCode", g_2.ya(this))
                .n("appKey", getPackageName())
                .a(e -> {
                    e.printStackTrace();
                    // Errors with code 2004 are only printed; any other code is also logged and
                    // shown to the user as a toast.
                    if (e.getCode() != 2004) {
                        Logger.e("config", e.toString());
                        Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                    }
                })
                .setIUpdateHttpService(new UpdateHttpClient())
                .a(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in secondary dex files can load during
        // application startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because the crash strategy, the IM directory and the initialisers below all
        // use it.
        context = getApplicationContext();

        String packageName = context.getPackageName();
        // May be null if /proc could not be read; the upload rule below then still allows uploads.
        String processName = getProcessName(android.os.Process.myPid());
        // 构造Bugly的UserStrategy
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);

        // 仅当进程名为空或等于包名时上报
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 配置版本更新
        configureUpdates();

        // Runs on every start, whether or not the SDK check below passes.
        AppVersionStore.init(getApplicationContext(), "app.v");

        // IM系统中所使用到的文件存储文件夹
        JCHAT_DIR = context.getFilesDir().getAbsolutePath() + "/JChatDemo";

        ImInitializer.init(context, null);
        // preInit runs unconditionally, while the full UMConfigure.init happens only inside the
        // check below.
        UMConfigure.preInit(getApplicationContext(), "YOUR_UMENG_APP_KEY", "UMENG_CHANNEL");
        // 只有检查通过时才初始化第三方SDK
        if (AppChecker.shouldInitSdks(getApplicationContext())) {
            // Uses the strategy built above; when the check fails, crash reporting is never
            // initialised.
            CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", true, strategy);

            // 极光IM初始化
            JMessageClient.init(getApplicationContext(), true);
            JMessageClient.setDebugMode(true);
            JShareInterface.setDebugMode(true);
            JShareInterface.init(this,
                    new PlatformConfig().setWechat("YOUR_WECHAT_APP_ID",
                            "YOUR_WECHAT_APP_SECRET"));
            // The event bus is set to deliver across processes through broadcasts, to treat
            // observers as active whatever their lifecycle state, and to keep event data when no
            // observers remain.
            LiveEventBus.config()
                    .supportBroadcast(this)
                    .lifecycleObserverAlwaysActive(true)
                    .autoClear(false);

            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "UMENG_CHANNEL", UMConfigure.DEVICE_TYPE_PHONE, null);

            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        }

        // These stores are initialised outside the SDK check, so any code that reads them,
        // including setUserPicturesDir, must run after this point.
        AppPrefs.init(getApplicationContext(), CONFIG_NAME);
        UserSession.init(getApplicationContext(), LOGIN_CONFIG_NAME);
        AccountUserInfo.init(getApplicationContext(),"xxrcw_personal_x");
        CompanyProfileStore.init(getApplicationContext(),"xxrcw_company_x");
        SettingsStore.init(getApplicationContext(), "csnfg");

        JMessageClient.setNotificationFlag(7);
        // Its work runs in the constructor; no reference to the instance is kept.
        new StartupTask(getApplicationContext());
        // Runs last, so IMAGE_SELECT_LIMIT must already hold its final value when it is called.
        configureImagePicker();
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated processes, so on real devices this dispose
        // does not run.
        ActiveAndroid.dispose();

    }
}
