/*
 * Shows a web page in a WebView, taking the title and URL from the "title" and "url" intent
 * extras. Link handling and page chrome go to WebViewUrlClient and WebViewChromeClient. Downloads
 * are logged and announced through WebViewUrlToastRunnable, and the back key walks back through
 * page history before leaving.
 */
package com.pelnono.xxrcw.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.network.util.DebugLog;
import app.ui.listener.WebViewChromeClient;
import app.ui.listener.WebViewUrlClient;
import app.ui.listener.WebViewUrlToastRunnable;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;

/**
 * 网页加载
 */
@SuppressLint("Registered")
public class WebViewActivity extends BaseActivity {

	public WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@TargetApi(17)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		Intent intent = getIntent();
		setHeader(true, true, intent.getStringExtra("title"), false, "", "", "");

		// 从下面开始使用WebView
		webView = (WebView) findViewById(R.id.wv_web);

		// JavaScript, a wide viewport with overview mode, pinch zoom, no cache, a fixed desktop
		// user agent and file access apply to every page loaded here.
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);

		webSettings
				.setUserAgentString("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/43.0.2357.134 Safari/537.36");
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setMediaPlaybackRequiresUserGesture(true);

		webSettings.setBuiltInZoomControls(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setLoadWithOverviewMode(true);

		String url = intent.getStringExtra("url");
		// Loading starts here, before the font size, encoding and clients below are set.
		webView.loadUrl(url);

		webSettings.setDefaultFontSize(14);

		webSettings.setDefaultTextEncodingName("UTF-8");

		webView.setWebChromeClient(new WebViewChromeClient(this));
		webView.setWebViewClient(new WebViewUrlClient(this));
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(final String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				DebugLog.logError("webview", "url:" + url);
				DebugLog.logError("webview", "userAgent:" + userAgent);
				DebugLog.logError("webview", "mimetype:" + mimetype);
				DebugLog.logError("webview", "contentLength:" + contentLength);

				// Posted with runOnUiThread, so the runnable runs on the main thread whatever
				// thread delivers the download callback.
				runOnUiThread(new WebViewUrlToastRunnable(WebViewActivity.this, url));
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous page while history exists. Otherwise the normal back handling
		// closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns the activity itself as a Context.
	 */
	public static Context getContext(WebViewActivity activity) {
		return activity;
	}
}
