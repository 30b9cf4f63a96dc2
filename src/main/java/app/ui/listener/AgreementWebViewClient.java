/*
 * Keeps link navigation inside the agreement WebView.
 */
package app.ui.listener;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnono.xxrcw.ui.activity.AgreementActivity;

public class AgreementWebViewClient extends WebViewClient {
    private final AgreementActivity activity;

    public AgreementWebViewClient(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //覆盖手机自己的方法，在当前的Activity展示
        view.loadUrl(url);
        // Returning true marks the navigation as handled, so WebView skips its default handling
        // and only the loadUrl call above runs.
        return true;
    }
}
