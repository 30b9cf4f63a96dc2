/*
 * Runs the splash screen and loads the app's server-side configuration before the main screen
 * opens. onCreate sets up the status bar for the Android version, configures server URLs and shows
 * the version label. It fades in the background image, then one second later calls
 * checkConfiguration. That method posts user, device and version data to the configuration
 * endpoint. Code 0 stores the first configuration entry in the local database and UpdatePrefs,
 * then opens MainActivity and finishes. Any other code shows a dialog that can only be left by
 * retrying the same request.
 */
package com.pelnono.xxrcw.ui.activity;

import android.support.v7.app.AppCompatActivity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import app.dialog.AlertDialogBuilder;
import app.network.util.AppInfoUtils;
import app.network.util.UpdatePrefs;
import app.network.util.AreaDatabase;
import app.network.util.DeviceInfo;
import app.network.util.DebugLog;
import app.network.util.StringUtils;
import app.network.util.JsonPoster;
import app.constants.ExtraKeys;
import app.constants.ControllerPaths;
import app.image2.AppPrefs;
import app.ui.listener.WelcomeErrorCallback;
import app.ui.listener.WelcomeConfigCallback;
import app.ui.picker2.StatusBarTint;
import app.config.AppConfig;

import cn.jpush.im.android.api.JMessageClient;

import com.activeandroid.query.Update;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.entity.ConfigurationEntity;
import com.pelnono.xxrcw.entity.ErrorEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

import java.util.List;

/**
 * 欢迎页
 */
public class WelcomeActivity extends AppCompatActivity {

    /**
     * Holds this activity itself; the initializer runs before onCreate, so it is already usable
     * there as the Context for helpers and intents.
     */
    public Context mContext = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lollipop and later get a fully transparent status bar with content drawn beneath it,
        // KitKat gets a translucent bar plus a tint, and older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //透明状态栏
            final Window window = getWindow();
            // setStatusBarColor only takes effect when the translucent flag is cleared and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so both steps must come before the color
            // call.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // LAYOUT_FULLSCREEN lets the layout extend under the status bar, and LAYOUT_STABLE
            // keeps the insets from changing as bars show or hide.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarTint statusBarTint = new StatusBarTint(this);
            statusBarTint.setStatusBarColor(getResources().getColor(R.color.appBaseColorBlue));
            getWindow()
                    .setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // 配置域名
        AppConfig.configureServerUrls("", 8008, false, false, false);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_welcome);
        ((TextView)findViewById(R.id.versionTex)).setText(String.format("", AppInfoUtils.getVersionName(mContext)));
        // The area lookup for id "492" only feeds the error log; nothing below reads it.
        DebugLog.logError("cursor", "cursor[0]::" + AreaDatabase.queryAreaById(mContext, "492"));
        ImageView wecome_start_bg = (ImageView) findViewById(R.id.welcome_start_bg);
        // Alpha goes from 0 to 1 over 1000 ms, the same delay used for the configuration check, so
        // the request starts as the fade finishes.
        ObjectAnimator animator = ObjectAnimator.ofFloat(wecome_start_bg, "alpha", 0, 1);
        animator.setDuration(1000);
        animator.start();
        // Handler() binds to the main thread's looper here, so checkConfiguration runs on the UI
        // thread.
        new Handler().postDelayed(this::checkConfiguration, 1000);
    }

    /**
     * Builds the request body, posts it, and turns the reply into either navigation to
     * MainActivity or a retry dialog; the retry button calls this method again with a freshly
     * built request.
     */
    public final void checkConfiguration() {
        JSONObject entity = new JSONObject();
        entity.put("uid", AppPrefs.getUid());
        entity.put("datatype", "queryConfigurationByDeviceId");
        entity.put("model", String.format("", Build.BRAND, Build.MODEL));
        entity.put("vercode", AppInfoUtils.getVersionCode(mContext));
        entity.put("vername", AppInfoUtils.getVersionName(mContext));
        DeviceInfo deviceInfo = new DeviceInfo(mContext);
        String deviceId = deviceInfo.getDeviceId();
        entity.put("deviceid", deviceId);
        entity.put("devicemodel", "Android");
        entity.put("deviceversion", Build.VERSION.RELEASE);
        JsonPoster.postJson(ControllerPaths.configurationPath, entity.toJSONString(), response -> {
            DebugLog.logError("config", response);
            Gson gson = new Gson();
            // The reply is parsed once just to read its code; only code 0 leads on to the full
            // typed parse of the configuration list.
            ErrorEntity errorEntity = (ErrorEntity) gson.fromJson(response, new WelcomeErrorCallback(this).getType());
            int code = errorEntity.getCode();
            if (code == 0) {
                BaseBean<List<ConfigurationEntity>> baseBean = gson.fromJson(response, new WelcomeConfigCallback(this).getType());
                List<ConfigurationEntity> responseEntity = baseBean.getResponseEntity();
                // Only the first entry is used; an empty list throws IndexOutOfBoundsException
                // here.
                ConfigurationEntity configurationEntity = responseEntity.get(0);
                DebugLog.logError("config", configurationEntity.toString());
                // An empty latev falls back to the installed version code, so with version code 12
                // latev becomes "12" and the server version equals the local one.
                String latev = StringUtils.isEmpty(configurationEntity.getLatev()) ? String
                        .valueOf(AppInfoUtils.getVersionCode(mContext)) : configurationEntity.getLatev();
                // Updates the local configuration rows whose uid equals the server entry's uid;
                // the four placeholders are filled in order by latev, syncdatas, syncconfig and
                // isforce.
                new Update(com.pelnono.xxrcw.db.entity.ConfigurationEntity.class).set(
                        "latev=?,syncdatas=?,syncconfig=?,isforce=?", latev, configurationEntity.getSyncdatas(),
                        configurationEntity.getSyncconfig(), configurationEntity.getIsforce()).where("uid=?",
                        configurationEntity.getUid()).execute();
                // latev must be numeric; a non-numeric server value throws NumberFormatException
                // here, before the activity switch.
                UpdatePrefs.setServerVersionCode(Integer.parseInt(latev));
                // When StringUtils.isNull reports isforce as null it counts as 0, so 0 or null
                // gives false, and 1 or higher gives true.
                UpdatePrefs.setForceUpdate((StringUtils.isNull(configurationEntity.getIsforce()) ? 0 : configurationEntity
                        .getIsforce()) > 0);
                // When JMessageClient.getMyInfo() returns null, all values in AppPrefs are cleared
                // before the main screen opens.
                if (JMessageClient.getMyInfo() == null) {
                    AppPrefs.resetAll();
                }

                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra(ExtraKeys.mainFragmentSerializableKey, ExtraKeys.defaultIntValue);
                startActivity(intent);
                // Finishing removes the splash screen from the back stack, so Back from
                // MainActivity does not return here.
                finish();
            } else {
                AlertDialogBuilder dialog = new AlertDialogBuilder(mContext);
                dialog.builder();
                dialog.setMsg(errorEntity.getMsg());
                // With cancel disabled the only way out is the button, which repeats the request;
                // each failure builds a new dialog.
                dialog.setCancelable(false);
                dialog.setPositiveButton("", v -> checkConfiguration());
                dialog.show();
            }
        });
    }
}
