/*
 * Shows the user agreement and privacy policy, read from the "policy.html" asset and rendered as
 * HTML in a TextView. The file is read on a background thread, and the text is set on the UI
 * thread once reading ends. The "key_show" intent extra decides whether the agree and refuse
 * buttons appear; isShowAgreement returns that flag, and the buttons and header clicks go to
 * listeners built around this activity.
 */
package com.pelnono.xxrcw.ui.activity;

import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.network.util.LogUtil;
import support.core.app.ui.activity.AgreeClickListener;
import support.core.app.ui.activity.RefuseClickListener;
import support.core.app.ui.activity.HeaderBackClickListener;
import support.core.app.ui.activity.HeaderTitleBackClickListener;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PolicyActivity extends BaseActivity {

    public boolean showAgreement = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);

        // Defaults to false when the extra is absent, which hides the button row.
        showAgreement = getIntent().getBooleanExtra("key_show",false);

        initHeader(true, true,"用户服务协议及隐私政策");

        // ContextCompat.getColor is used from Lollipop on; older versions read the color straight
        // from Resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            initStatusBarColor(ContextCompat.getColor(mContext, R.color.app_main_color));
        } else {
            initStatusBarColor(getResources().getColor(R.color.app_main_color));
        }

        final TextView view = findViewById(R.id.web_view_agreement);
        // Reading the asset here keeps file I/O off the main thread; the TextView can only be
        // touched from the UI thread, hence runOnUiThread below.
        new Thread(() -> {
            StringBuilder builder = new StringBuilder();
            try {
                AssetManager mAssetManager = mContext.getAssets();//资源管理器
                // try-with-resources closes the reader even if readLine throws.
                try (BufferedReader in = new java.io.BufferedReader(new InputStreamReader(mAssetManager.open("policy.html")))) {
                    String line = "";
                    while ((line = in.readLine()) != null) {
                        // readLine strips line endings and none are added back, so the lines are
                        // joined with no separator before HTML parsing.
                        builder.append(line);
                        LogUtil.e("agree","line:" + line);
                    }
                }
                runOnUiThread(() -> {
                    view.setText(Html.fromHtml(builder.toString()));
                });
            } catch (IOException e) {
                e.printStackTrace();
            }

        }).start();


        if(showAgreement)
            findViewById(R.id.btn_agreement_layout).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.btn_agreement_layout).setVisibility(View.GONE);

        findViewById(R.id.btn_agreement_agree).setOnClickListener(new AgreeClickListener(this));
        findViewById(R.id.btn_agreement_refuse).setOnClickListener(new RefuseClickListener(this));
        findViewById(R.id.xxrc_header_back).setOnClickListener(new HeaderBackClickListener(this));
        findViewById(R.id.xxrc_header_title_left).setOnClickListener(new HeaderTitleBackClickListener(this));
    }

    public static boolean isShowAgreement(PolicyActivity ctx) {
        return ctx.showAgreement;
    }
}
