/*
 * Runnable that shows its URL, prefixed with "url:", as a short toast using the web view
 * activity's context. The URL is fixed at construction, so each instance always shows one address.
 */
package app.ui.listener;

import android.widget.Toast;

import com.pelnono.xxrcw.ui.activity.WebViewActivity;

public class WebViewUrlToastRunnable implements Runnable{
    private final WebViewActivity activity;
    private final String url;

    public WebViewUrlToastRunnable(WebViewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        Toast.makeText(WebViewActivity.getContext(activity), "url:" + url, Toast.LENGTH_SHORT).show();
    }
}
