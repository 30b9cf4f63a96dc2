/*
 * Runs the launch screen: onCreate lets content draw under a transparent status bar, configures
 * server URLs and shows the version name, and init, called on every onResume, either fades in the
 * background and requests configuration or opens the privacy policy screen. A successful
 * configuration response updates the local configuration row and stored update settings, then
 * opens MainActivity and finishes this screen; a failure shows a dialog whose button retries the
 * request.
 */
package com.pelnono.xxrcw.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import app.network.util.StringUtils;
import app.dialog.AlertDialogBuilder;
import app.config.AppConfig;
import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.modules.client.common.data.DataParser;
import app.image2.AppPrefs;
import app.network.util.JsonPoster;
import app.network.util.AppInfoUtils;
import app.network.util.UpdatePrefs;
import app.network.util.AreaDatabase;
import app.network.util.DeviceInfo;
import app.network.util.LogUtil;
import com.shared.app.core.util.AppChecker;

import cn.jpush.im.android.api.JMessageClient;

import com.activeandroid.query.Update;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.MainActivity;
import com.pelnono.xxrcw.entity.ConfigurationEntity;
import com.pelnono.xxrcw.ui.activity.UserPrivacyPolicyAuthorizationActivity;

import java.util.List;

public class WelcomeActivity extends BaseActivity {
    // 上下文
    public Context   mContext = this;
    // 启动页背景
    public ImageView startBackground;

    /**
     * Posts device, app version and user id to the configuration endpoint; everything afterward
     * happens in the response callback.
     */
    private void requestConfig() {
        JSONObject jo = new JSONObject();
        jo.put("uid", AppPrefs.getUid());
        jo.put("datatype", "queryConfigurationByDeviceId");
        jo.put("model", String.format("", Build.BRAND, Build.MODEL));
        jo.put("vercode", AppInfoUtils.getVersionCode(mContext));
        jo.put("vername", AppInfoUtils.getVersionName(mContext));
        jo.put("deviceid", new DeviceInfo(mContext).getDeviceId());
        jo.put("devicemodel", "Android");
        jo.put("deviceversion", Build.VERSION.RELEASE);

        JsonPoster.postJson(ControllerPaths.configurationPath, jo.toJSONString(), result -> {
            LogUtil.e("config", result);
            JSONObject jo1 = JSON.parseObject(result);

            int code = jo1.getIntValue("code");
            if (code == 0) {
                // 请求成功

                List<ConfigurationEntity> list = DataParser.getInstance().parseConfigurations(jo1);
                // Only the first configuration in the list is used; an empty list resets
                // preferences and still continues to MainActivity.
                if (list.size() > 0) {
                    ConfigurationEntity configurationEntity = list.get(0);
                    LogUtil.e("config", configurationEntity.toString());

                    // Empty latev falls back to the installed version code, so parseInt below gets
                    // a number; e.g. empty latev with installed code 12 stores "12".
                    String latev =
                        StringUtils.isEmpty(configurationEntity.getLatev()) ? String.valueOf(
                            AppInfoUtils.getVersionCode(mContext)) : configurationEntity.getLatev();

                    // Update with a uid filter, so only local rows already present for that uid
                    // change and no row is inserted.
                    new Update(com.pelnono.xxrcw.db.entity.ConfigurationEntity.class)
                        .set("latev=?,syncdatas=?,syncconfig=?,isforce=?", latev,
                            configurationEntity.getSyncdatas(), configurationEntity.getSyncconfig(),
                            configurationEntity.getIsforce())
                        .where("uid=?", configurationEntity.getUid()).execute();

                    UpdatePrefs.setServerVersionCode(Integer.parseInt(latev));

                    // Null isforce counts as false; any positive value is true, zero or negative
                    // false.
                    boolean isforce = StringUtils.isNull(configurationEntity.getIsforce()) ? false :
                        (configurationEntity.getIsforce() > 0 ? true : false);
                    UpdatePrefs.setForceUpdate(isforce);

                    // 判断用户IM 是否登录
                    if (JMessageClient.getMyInfo() == null) {
                        AppPrefs.resetAll();
                        AppPrefs.resetAll();
                        AppPrefs.resetAll();
                    }

                    // Both success paths pass the same extra and finish this activity, so back
                    // does not return to the launch screen.
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra(ExtraKeys.mainFragmentSerializableKey, ExtraKeys.defaultIntValue);
                    startActivity(intent);
                    finish();
                } else {
                    AppPrefs.resetAll();
                    AppPrefs.resetAll();
                    AppPrefs.resetAll();

                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra(ExtraKeys.mainFragmentSerializableKey, ExtraKeys.defaultIntValue);
                    startActivity(intent);
                    finish();
                }
            } else {
                AlertDialogBuilder confirmDialog = new AlertDialogBuilder(mContext).builder();
                confirmDialog.setMsg(jo1.getString("msg"));
                confirmDialog.setCancelable(false);
                // The dialog cannot be cancelled, so its button, which re-sends the whole request,
                // is the only way forward.
                confirmDialog.setPositiveButton("", view -> {
                    requestConfig();
                });

                confirmDialog.show();
            }
        });
    }

    /***
     * 初始化
     */
    private void init() {
        if (AppChecker.hasAgreedPrivacyPolicy(mContext)) {
            ObjectAnimator animator =
                ObjectAnimator.ofFloat(startBackground, "alpha", 0.0f, 1.0f);
            animator.setDuration(500);
            animator.start();

            // Request is posted 100 ms after the fade starts, while the 500 ms animation runs.
            new Handler().postDelayed(() -> {
                requestConfig();
            }, 100);
        } else {
            // Since init runs in onResume, returning from the policy screen re-checks agreement
            // and proceeds once it is given.
            startActivity(new Intent(mContext, UserPrivacyPolicyAuthorizationActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor and the window insets listener need API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            View decorView = window.getDecorView();

            decorView.setOnApplyWindowInsetsListener((view, windowInsets) -> {
                // Top inset is replaced with 0 while left, right and bottom are kept, so the
                // layout extends under the status bar.
                WindowInsets insets = view.onApplyWindowInsets(windowInsets);

                return insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(),
                    0, insets.getSystemWindowInsetRight(),
                    insets.getSystemWindowInsetBottom());
            });

            // Requests an insets pass so the listener applies at once.
            ViewCompat.requestApplyInsets(decorView);

            window.setStatusBarColor(
                ContextCompat.getColor(mContext, android.R.color.transparent));
        }

        setContentView(R.layout.activity_welcome);

        initImageCache();

        AppConfig.configureServerUrls("", 8009, true, false, false);

        TextView versionTex = findViewById(R.id.version_tex);
        versionTex.setText(String.format("", AppInfoUtils.getVersionName(mContext)));
        LogUtil.e("cursor", "cursor[0]::" + AreaDatabase.queryAreaById(mContext, "492"));
        // Assigned here because onCreate runs before onResume, whose init animates this view.
        startBackground = findViewById(R.id.welcome_start_bg);
    }

    @Override
    public void onResume() {
        super.onResume();

        init();
    }
}
