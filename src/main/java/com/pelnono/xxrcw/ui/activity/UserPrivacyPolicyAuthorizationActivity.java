/*
 * Shows the consent text for the service agreement, privacy policy and data-collection list, and
 * makes its three links open in-app screens instead of a browser. onCreate parses policyHtml,
 * copies the resulting spans into a new builder, and swaps each URLSpan for a PolicyLinkSpan that
 * picks its target by URL substring. It then wires two buttons. Agreeing authorises and starts the
 * messaging, crash-reporting and analytics SDKs, saves a number derived from the app's version
 * code, and finishes the screen. Refusing shows a toast and, 500 ms later, sends the user to the
 * home screen and ends the process.
 */
package com.pelnono.xxrcw.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.shared.app.core.util.AppChecker;
import app.network.util.AppInfoUtils;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.im.android.api.JMessageClient;

import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.common.helper.FinishActivityManager;
import com.pelnono.xxrcw.ui.BaseActivity;

public class UserPrivacyPolicyAuthorizationActivity extends BaseActivity {

    /**
     * Parsed by Html.fromHtml in onCreate. Each href must keep containing "agreement.html",
     * "policy.html" or "SDK.html", because PolicyLinkSpan.onClick chooses the target screen only
     * by those substrings.
     */
    public String policyHtml = "本服务需要<font color=\"#000000\">联网</font>," +
            "获取设备信息、网络、系统信息、短信、联系人等信息。点击“同意”，即表示您同意上述内容及<a href=\"https://www.jobs.example/agreement.html/\"><u> <font color=\"#576B95\">《示例招聘平台用户服务协议》</font></u></a>" +
            "、<a href=\"https://www.jobs.example/policy.html/\"><u><font color=\"#576B95\">《示例招聘平台用户隐私政策》</font></u></a>的相关声明。\n" +
            "我们可能还会向您请求手机其他个人信息或者相关权限，具体将在实际场景中向您询问并说明目的。可参考<a href=\"https://www.jobs.example/SDK.html/\"><u><font color=\"#576B95\">《示例招聘平台收集个人信息明示清单》</font></u></a>，你可以在设备的系统设置功能中找到本APP更改权限授权。";

    /**
     * Takes the place of a URLSpan so that a tap starts one of the app's own activities; the URL
     * is kept only to decide which one.
     */
    private class PolicyLinkSpan extends ClickableSpan {

        public Context mContext;
        public String mUrl;

        public PolicyLinkSpan(Context context, String url) {

            mContext = context;
            mUrl = url;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Link color comes from a color resource, and the underline that ClickableSpan draws
            // by default is turned off.
            ds.setColor(ContextCompat.getColor(mContext, R.color.login_bottom_rich_span_textcolor));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {

            Intent intent = new Intent();

            // The three checks are independent, so a URL matching more than one of them gets the
            // class of the last matching check.
            if (mUrl.contains("policy.html")) {
                intent.setClass(mContext, PolicyActivity.class);
            }

            if (mUrl.contains("agreement.html")) {
                intent.setClass(mContext, AgreementActivity.class);
            }

            if (mUrl.contains("SDK.html")) {
                intent.setClass(mContext, PolicySdkListActivity.class);
            }

            // All three target screens receive the same key_show extra set to false.
            intent.putExtra("key_show", false);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_privacy_policy_authorization);

        initNavigationBar();

        // Both branches set white: one as a literal color, the other from the white color
        // resource.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            initStatusBarColor(Color.WHITE);
        } else {
            initStatusBarColor(getResources().getColor(R.color.white));
        }

        setStatusBarDark(true);

        TextView policyText =  findViewById(R.id.policy_tex);

        policyText.setText(Html.fromHtml(policyHtml));

        // Without a movement method the TextView does not pass taps to clickable spans, so the
        // links would not respond.
        policyText.setMovementMethod(LinkMovementMethod.getInstance());

        CharSequence text = policyText.getText();

        // The span swap runs only when the displayed text is Spannable; otherwise the parsed
        // URLSpans stay in place.
        if (text instanceof Spannable) {

            final int end = text.length();

            Spannable spannable = (Spannable) policyText.getText();

            // URLSpans and their offsets are read from the displayed text. The copy below has
            // identical characters, so the same start and end offsets fit it.
            URLSpan[] urlSpans = spannable.getSpans(0, end, URLSpan.class);

            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);

            // 只移除原有的URLSpan（颜色、下划线等样式保留），然后重新设置
            for (URLSpan old : stringBuilder.getSpans(0, end, URLSpan.class)) {
                stringBuilder.removeSpan(old);
            }

            for (URLSpan urlSpan : urlSpans) {

                PolicyLinkSpan policyLinkSpan = new PolicyLinkSpan(mContext, urlSpan.getURL());

                // Each replacement covers exactly the range of the URLSpan it replaces;
                // EXCLUSIVE_EXCLUSIVE stops the span from growing when text is inserted at its
                // edges.
                stringBuilder.setSpan(policyLinkSpan, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            policyText.setText(stringBuilder);
        }

        TextView authorization_btn_agree = findViewById(R.id.authorization_btn_agree);

        authorization_btn_agree.setText("同意");

        // The SDK setup below runs only from this click, after the user has agreed.
        authorization_btn_agree.setOnClickListener(v -> {
            // 授权极光数据采集并初始化极光IM
            JCollectionAuth.setAuth(mContext, true);
            JMessageClient.init(getApplicationContext(), true);

            // 初始化腾讯Bugly
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

            // 友盟SDK初始化
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "UMENG_CHANNEL",1,null);

            // Integer division drops the last digit of the version code: 123 and 129 both give 12,
            // so versions in the same block of ten store the same value.
            int policyVersion = AppInfoUtils.getVersionCode(mContext) / 10;
            AppChecker.saveAgreedVersion(mContext, policyVersion);

            // Inside the lambda, this is the activity, so the manager finishes this consent
            // screen.
            FinishActivityManager.getManager().finishActivity(this);
        });

        TextView authorization_btn_refuse = findViewById(R.id.authorization_btn_refuse);

        authorization_btn_refuse.setText("拒绝并退出");

        // The toast is queued first, and going home and ending the process follow 500 ms later.
        authorization_btn_refuse.setOnClickListener(v -> {

            Toast.makeText(mContext, "已拒绝", Toast.LENGTH_SHORT).show();

            // The no-argument Handler binds to the looper of the calling thread, here the main
            // thread that runs the click.
            android.os.Handler handler = new android.os.Handler();
            handler.postDelayed(() -> {

                // Launching the home category brings the launcher to the front;
                // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                android.os.Process.killProcess(android.os.Process.myPid());

                FinishActivityManager.getManager().finishAllActivities();
            }, 500);
        });
    }
}
