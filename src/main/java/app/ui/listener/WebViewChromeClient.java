/*
 * Passes WebView load progress to the web view activity's window progress.
 */
package app.ui.listener;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pelnono.xxrcw.ui.activity.WebViewActivity;

public class WebViewChromeClient extends WebChromeClient {
    private final WebViewActivity activity;

    public WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Scaling by 100 maps WebView's 0 to 100 onto setProgress's 0 to 10000, so 30 becomes
        // 3000.
        activity.setProgress(newProgress * 100);
    }
}
