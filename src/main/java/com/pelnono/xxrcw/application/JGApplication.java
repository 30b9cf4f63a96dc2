/*
 * Sets up the app's shared services once when its process starts, and holds static state that
 * other code reads and writes through this class. onCreate first decides from getProcessName
 * whether this is the main process, meaning its name equals the package name or cannot be read, so
 * crash reports are uploaded only from there. It then starts update checking, the preference
 * stores, the IM and share SDKs, the event bus and analytics, and sets up the image picker last.
 * attachBaseContext runs before onCreate and installs multidex. The static maps and lists are
 * plain unsynchronized collections, so code using them from more than one thread must coordinate
 * itself.
 */
package com.pelnono.xxrcw.application;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.widget.Toast;

import com.xuexiang.xupdate.utils.UpdateUtils;
import com.xuexiang.xupdate.XUpdate;
import com.pelnono.xxrcw.jmessage.utils.BusinessLayerManager;
import com.pelnono.xxrcw.jmessage.utils.PickerUtils;
import app.image2.AppPrefs;
import app.image2.ProfileStore;
import app.image2.SettingUtil;
import com.pelnono.xxrcw.jmessage.utils.imagepicker.ImagePicker;
import app.network.util.DebugLog;
import app.network.util.UpdatePrefs;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatformConfig;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.app.Application;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.pelnono.xxrcw.common.http.OKHttpUpdateHttpService;
import com.pelnono.xxrcw.jmessage.utils.imagepicker.GlideImageLoader;
import com.pelnono.xxrcw.jmessage.utils.imagepicker.view.CropImageView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义全局application
 * 配置持久化管理ActiveAndroid
 */
public class JGApplication extends Application {

    /**
     * Plain HashMap and ArrayList instances with no synchronization; they live for the whole
     * process and are never cleared here.
     */
    public static Map<Long, Boolean> sentMessageStates = new HashMap<>();
    public static Map<Long, Boolean> receivedMessageStates = new HashMap<>();
    public static List<Message> pendingMessages = new ArrayList<>();
    public static Conversation currentConversation;
    /**
     * Defaults to 0 and is read only once, by initImagePicker during onCreate, so setting it later
     * does not reach the picker unless initImagePicker runs again.
     */
    public static int imageSelectLimit;
    /**
     * Null until onCreate sets it to the app's private files directory plus "/JChatDemo".
     */
    public static String dataPath; //App数据存放目录
    public static Context context;
    public static long appId = 1;
    public static String picturesDir = "sdcard/JChatDemo/pictures/";
    public static String receivedFilesDir = "sdcard/JChatDemo/recvFiles/";
    public static String sentFilesDir = "sdcard/JChatDemo/sendFiles/";
    public static List<GroupInfo> groupInfos = new ArrayList<>();
    public static List<UserInfo> contactsUsers = new ArrayList<>();
    public static List<UserInfo> friendUsers = new ArrayList<>();
    public static List<UserInfo> blacklistUsers = new ArrayList<>();
    public static List<Message> cachedMessages = new ArrayList<>();

    public static List<UserInfo> groupMembers = new ArrayList<>();
    public static List<UserInfo> searchUsers = new ArrayList<>();
    public static List<String> selectedUsernames = new ArrayList<>();
    public static List<String> selectedNames = new ArrayList<>();

    //获取进程名
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // The cmdline file holds the process's arguments separated by NUL bytes, and the first
            // one is the process name, such as "com.pelnono.xxrcw" for the main process or
            // "com.pelnono.xxrcw:remote" for a service process.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // trim removes every character at or below a space, so this also strips the
                // trailing NUL bytes that readLine leaves in place.
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // The reader is closed in finally on both the success path and the failure path; a
            // failure while closing is only printed.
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

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before onCreate, so that classes in secondary dex files
        // can be loaded when the SDKs below are started.
        MultiDex.install(this);   // 分包
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Example: if the name read is "com.pelnono.xxrcw:remote", it differs from the package
        // name and this process does not upload; a null name, where /proc could not be read, is
        // treated as the main process.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", true, strategy);

        //初始化更新
        initUpdate();
        //存储读取偏好设置
        UpdatePrefs.init(getApplicationContext(),"app.v");
        //初始化异常捕捉类
        Context ctx = getApplicationContext();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        // 对应App数据存放目录
        dataPath = ctx.getFilesDir().getAbsolutePath() + "/JChatDemo";
        PickerUtils.init(ctx, null);
        // 初始化JChat SDK
        JMessageClient.init(getApplicationContext(), true);
        // Turns on debug mode for both the IM client and the share SDK.
        JMessageClient.setDebugMode(true);
        JShareInterface.setDebugMode(true);
        // 初始化JShare SDK
        JShareInterface.init(this, new PlatformConfig()
                .setWechat("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET"));

        // LiveEventBus配置
        LiveEventBus.config()
                .supportBroadcast(this)
                .lifecycleObserverAlwaysActive(true)
                .autoClear(false);

        //初始化友盟相关的统计
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "UMENG_CHANNEL", UMConfigure.DEVICE_TYPE_PHONE, null);
        //设置页面收集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        //初始化配置
        ProfileStore.init(getApplicationContext(), "JChat_configs");
        // Each preference helper gets its own store name. They are set up here so that screens can
        // read them later, for example BaseActivity's ProfileStore.saveUserName and
        // AppPrefs.resetAll calls.
        AppPrefs.initPreferences(getApplicationContext(), "JChat_login_configs");
        SettingUtil.init(getApplicationContext(), "csnfg");
        JMessageClient.setNotificationFlag(7);

        // No reference to the instance is kept, so only the constructor's work with the
        // application context has any effect.
        new BusinessLayerManager(getApplicationContext());

        // Runs last in onCreate and reads imageSelectLimit as it stands at this moment.
        initImagePicker();

    }

    /**
     * 初始化ImagePicker相关配置
     */
    public final void initImagePicker() {
        // Sets up the shared picker instance: multi-select with a camera button and cropping on, a
        // rectangular 800 by 800 crop box, and output saved at 1000 by 1000.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(true);                      //设置是否多选
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪
        imagePicker.setSelectLimit(imageSelectLimit);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度
        imagePicker.setFocusHeight(800);                      //裁剪框的高度
        imagePicker.setOutPutX(1000);                         //保存文件的宽度
        imagePicker.setOutPutY(1000);                         //保存文件的高度
    }

    /**
     * xUpdate配置
     */
    public final void initUpdate() {
        // Update checks are sent as GET requests on any network and are not automatic; the version
        // code and package name set below go with each request.
        XUpdate hub = XUpdate.get();
        hub.debug(true);
        hub.isWifiOnly(false);
        hub.isGet(true);
        hub.isAutoMode(false);
        // 设置版本号
        hub.param("versionCode", UpdateUtils.getVersionCode(this));
        // 设置应用包名
        hub.param("appKey", getPackageName());
        // 设置错误监听器
        hub.setOnUpdateFailureListener(error -> {
            error.printStackTrace();
            // For error code 2004 only the stack trace is printed; every other error is also
            // logged under "config" and shown in a short toast.
            if (error.getCode() != 2004) {
                DebugLog.logError("config", error.toString());
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        //设置自定义请求更新服务
        hub.setIUpdateHttpService(new OKHttpUpdateHttpService());
        // init comes after every option and the custom OkHttp-based HTTP service are set, so it
        // starts with the full configuration.
        hub.init(this);
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated processes, not on real devices, so this
        // ActiveAndroid dispose does not run in normal use.
        ActiveAndroid.dispose();
    }


}
