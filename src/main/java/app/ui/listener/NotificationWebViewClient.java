/*
 * Controls page loading in the notification web view. When a page starts it resumes the activity's
 * progress helper, and when a page finishes it injects a script that routes image clicks to Java.
 * Upload images on the m host are loaded from the www host, favicon requests are served from the
 * app assets, link clicks load in the same view, and SSL errors cancel the load.
 */
package app.ui.listener;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.network.util.DebugLog;

import com.pelnono.xxrcw.ui.activity.NotificationContentActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class NotificationWebViewClient extends WebViewClient {
    public final NotificationContentActivity activity;

    public NotificationWebViewClient(NotificationContentActivity activity) {
        this.activity = activity;
    }

    /**
     * The script walks every img element and sets an onclick that passes its src to the JavaScript
     * interface named imagelistener, which must be registered on the view for the clicks to reach
     * Java.
     */
    public final void injectImageClickScript(WebView view) {
        String imageClick = "javascript:(function(){var objs = document.getElementsByTagName(\"img\"); var array=new Array(); for(var j=0;j<objs.length;j++){ array[j]=objs[j].src; }for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          window.imagelistener.openImage(this.src);      }  }})()";
        view.loadUrl(imageClick);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onPageFinished(WebView view, String url) {
        // JavaScript is switched on before the script is loaded, because a javascript: URL runs
        // only when scripting is enabled.
        view.getSettings().setJavaScriptEnabled(true);
        super.onPageFinished(view, url);
        injectImageClickScript(view);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        view.getSettings().setJavaScriptEnabled(true);
        super.onPageStarted(view, url, favicon);
        NotificationContentActivity.getHelper(activity).resume();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        DebugLog.logError("webview", "SSL cuowu l ");
        // cancel stops loading the page with the bad certificate instead of proceeding.
        handler.cancel();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Main-frame requests get default handling; only subresources are rewritten or served
        // locally.
        if (!request.isForMainFrame()) {
            Uri uri = request.getUrl();
            if (uri.toString().contains("//m.portal.example/upload") && (uri.toString().endsWith(".jpg") || uri.toString().endsWith(".png"))) {
                return super.shouldInterceptRequest(view, new RewrittenWebResourceRequest(this, request, uri));
            } else if (uri.toString().contains("favicon.ico")) {
                // On IOException the stream stays null and is passed to the response as it is.
                InputStream is = null;
                try {
                    is = NotificationContentActivity.getContext(activity).getAssets().open("favicon.ico");
                } catch (IOException e) {
                }
                return new WebResourceResponse("image/png", "UTF-8", is);
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        } else {
            return super.shouldInterceptRequest(view, request);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        String url = request.getUrl().toString();
        // Every link click is loaded in this same view and reported as handled; an upload link on
        // the m host is first switched to the same path on the www host.
        if (url.contains("//m.portal.example/upload")) {
            url = url.replace("//m.portal.example/upload", "//www.portal.example/upload");
        }
        view.loadUrl(url);
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // On the older API path, a .jpg or .png under the m host's upload path is fetched directly
        // from the www host and returned with a MIME type chosen from its extension; if opening
        // the stream fails, default handling takes over.
        if (url.contains("//m.portal.example/upload") && (url.endsWith(".jpg") || url.endsWith(".png"))) {
            DebugLog.logError("webview", "有图片资源文件：替换前1：" + url);
            url = url.replace("//m.portal.example/upload", "//www.portal.example/upload");
            DebugLog.logError("webview", "有图片资源文件：替换后2：" + url);
            try {
                return new WebResourceResponse(url.endsWith(".png") ? "image/png" : "image/jpeg", null, new URL(url).openStream());
            } catch (IOException e) {
                return super.shouldInterceptRequest(view, url);
            }
        }
        return super.shouldInterceptRequest(view, url);
    }

}
