/*
 * Shows a notification's page in a WebView and runs a ProgressBar while it loads. The page URL is
 * built from the "noticId" intent extra. The web view client, chrome client and ProgressSimulator
 * listener are each constructed with this activity, and the static accessors at the end give them
 * its bar, handler, context, simulator and hide scheduling. A hide is carried out by a daemon
 * Timer whose HideProgressTask posts message 10000 to UiHandler, so the bar changes on the main
 * thread rather than the timer thread. cancelTimers keeps at most one hide pending, and onDestroy
 * cancels it and drops any message already queued.
 */
package com.pelnono.xxrcw.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.constants.ExtraKeys;
import app.network.util.DebugLog;
import app.web.bridge.ImageJsBridge;
import app.ui.listener.NotificationChromeClient;
import app.ui.listener.NotificationProgressListener;
import app.ui.listener.NotificationWebViewClient;
import app.progress.simulator.ProgressSimulator;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class NotificationContentActivity extends BaseActivity {
    public ProgressBar progressBar;
    /**
     * Constructed with the activity on the main thread, so the no-argument Handler binds to that
     * looper and handleMessage runs where views may be touched.
     */
    public UiHandler uiHandler = new UiHandler();
    /**
     * Together with hideTask this is null when no hide is pending; scheduleProgressHide sets both
     * and cancelTimers clears both.
     */
    public Timer hideTimer;
    public HideProgressTask hideTask;
    public WebViewClient webViewClient = new NotificationWebViewClient(this);
    public WebChromeClient webChromeClient = new NotificationChromeClient(this);
    public ProgressSimulator helper = new ProgressSimulator(new NotificationProgressListener(this));

    @SuppressLint("HandlerLeak")
    private class UiHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 10000: hide and reset the progress bar
            if (msg.what == 10000) {
                // Progress is reset to 0 after hiding, so the next load starts the bar from empty.
                NotificationContentActivity.this.progressBar.setVisibility(View.GONE);
                progressBar.setProgress(0);
            }
        }
    }

    /**
     * Does nothing for a field that is already null, so it can run with nothing scheduled, as
     * onDestroy may.
     */
    public final void cancelTimers() {
        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer.purge();
            hideTimer = null;
        }
    }

    /**
     * Restarts the hide countdown in milliseconds: an earlier pending hide is cancelled first, so
     * calls with 500 and then 200 hide the bar once, 200 ms after the second call.
     */
    public final void scheduleProgressHide(int delay) {
        cancelTimers();
        // true makes the timer thread a daemon, so it does not keep the process alive.
        hideTimer = new Timer(true);
        hideTask = new HideProgressTask();
        hideTimer.schedule(hideTask, delay);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificaton_content);
        initWebView();
    }

    @Override
    public void onDestroy() {
        cancelTimers();
        // A hide the timer already posted could still be queued; removing message 10000 stops it
        // from running after destruction.
        uiHandler.removeMessages(10000);
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public final void initWebView() {
        setHeader(true, true, "通知内容", false, "", ExtraKeys.browserOpenFlag, "");
        // String.format turns a missing extra into the text "null" in the id parameter.
        String path = String.format("https://m.jobsite.example/index.php?type=news_ios&id=%s", getIntent().getStringExtra("noticId"));
        DebugLog.logError("notification", path);
        progressBar = findViewById(R.id.progressBar);
        WebView webView = findViewById(R.id.notification_content);
        webView.loadUrl(path);
        // Page script can call ImageJsBridge under the name imagelistener; JavaScript is enabled
        // below, which that needs.
        webView.addJavascriptInterface(new ImageJsBridge(mContext), "imagelistener");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setUserAgentString("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/43.0.2357.134 Safari/537.36");
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setMediaPlaybackRequiresUserGesture(true);
        settings.setBuiltInZoomControls(true);
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        // Compatibility mode lets an HTTPS page load some HTTP subresources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // downloads are handed to the system browser
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            DebugLog.logError("webview", "download:url:" + url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            // With no app able to open the URL, the failure is only logged and the page stays
            // open.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                DebugLog.logError("webview", "no app to open download:" + url);
            }
        });

        // The header's right image opens the same page URL outside the app and shows a toast.
        rightImageView1.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(path));
            startActivity(intent);
            Toast.makeText(mContext, "跳转到浏览器打开", Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Runs on the Timer's background thread, so it only posts message 10000 and leaves the view
     * change to UiHandler.
     */
    class HideProgressTask extends TimerTask {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 10000;
            uiHandler.sendMessage(msg);
        }
    }

    // Accessors used by the web view and progress listener classes
    public static ProgressSimulator getHelper(NotificationContentActivity activity) {
        return activity.helper;
    }

    public static Context getContext(NotificationContentActivity activity) {
        return activity.mContext;
    }

    public static ProgressBar getProgressBar(NotificationContentActivity activity) {
        return activity.progressBar;
    }

    public static void cancelActivityTimers(NotificationContentActivity activity) {
        activity.cancelTimers();
    }

    public static UiHandler getUiHandler(NotificationContentActivity activity) {
        return activity.uiHandler;
    }

    public static void scheduleProgressHideFor(NotificationContentActivity activity, int delay) {
        activity.scheduleProgressHide(delay);
    }
}
