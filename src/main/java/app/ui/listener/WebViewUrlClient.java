/*
 * Makes links clicked in the web view activity load in the same WebView.
 */
package app.ui.listener;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnono.xxrcw.ui.activity.WebViewActivity;

public class WebViewUrlClient extends WebViewClient {
    private final WebViewActivity activity;

    public WebViewUrlClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //覆盖手机自己的方法，在当前的Activity展示
        view.loadUrl(url);
        // Returning true tells WebView the app handled this navigation, so its default load is
        // skipped and only the loadUrl call above runs.
        return true;
    }
}
