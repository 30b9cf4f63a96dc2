/*
 * Shows the user license and service agreement from a bundled HTML asset in a WebView, with an
 * optional agree/refuse button bar. The caller sets whether the bar shows through the boolean
 * extra "key_show". onCreate stores that flag in showButtons, and getShowButtons exposes it. The
 * same activity instance goes to both web clients and to the four click listeners.
 */
package com.pelnono.xxrcw.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import app.ui.listener.AgreementAgreeListener;
import app.ui.listener.AgreementCancelListener;
import app.ui.listener.AgreementDisagreeListener;
import app.ui.listener.AgreementRefuseListener;
import app.ui.listener.AgreementWebChromeClient;
import app.ui.listener.AgreementWebViewClient;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;

public class AgreementActivity extends BaseActivity
{
    /**
     * Stays false until onCreate reads the extra, so it only reflects the caller's choice after
     * onCreate.
     */
    public boolean showButtons = false;

    /**
     * Reads the flag of the given instance, which must not be null.
     */
    public static boolean getShowButtons(AgreementActivity agreementActivity) { return agreementActivity.showButtons; }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);

        //获取参数
        Intent intent = getIntent();
        // An intent without the extra yields false, which hides the buttons.
        showButtons = intent.getBooleanExtra("key_show", false);

        //设置头部标题
        setHeader(true, true, "用户许可及服务协议", false, "", "", "");

        //显示用户协议内容
        WebView webView1 = findViewById(R.id.web_view_agreement);
        webView1.getSettings().setDefaultFontSize(14);// 设置默认字体大小
        // Together with overview mode, the page lays out at its own viewport width and is zoomed
        // out to fit the screen.
        webView1.getSettings().setUseWideViewPort(true);
        webView1.getSettings().setLoadWithOverviewMode(true);
        webView1.getSettings().setDefaultTextEncodingName("UTF-8");// 设置默认为utf-8
        webView1.loadUrl("file:///android_asset/agreenment.html");
        AgreementActivity mTemp = this;
        webView1.setWebChromeClient(new AgreementWebChromeClient(mTemp));
        webView1.setWebViewClient(new AgreementWebViewClient(mTemp));

        //显示按钮
        if (showButtons)
        {
            findViewById(R.id.btn_agreement_layout).setVisibility(View.VISIBLE);
        }
        else
        {
            // GONE removes the bar's space from the layout as well as hiding it.
            findViewById(R.id.btn_agreement_layout).setVisibility(View.GONE);
        }

        //同意按钮
        findViewById(R.id.btn_agreement_agree).setOnClickListener(new AgreementAgreeListener(mTemp));
        //拒绝按钮
        findViewById(R.id.btn_agreement_refuse).setOnClickListener(new AgreementCancelListener(mTemp));
        //返回按钮
        findViewById(R.id.xxrc_header_back).setOnClickListener(new AgreementRefuseListener(mTemp));
        //头部左侧标题
        findViewById(R.id.xxrc_header_title_left).setOnClickListener(new AgreementDisagreeListener(mTemp));
    }


}
