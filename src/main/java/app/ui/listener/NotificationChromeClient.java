/*
 * Feeds the web view's load progress, from 0 to 100, into the notification activity's helper as
 * its target value, after the default WebChromeClient handling.
 */
package app.ui.listener;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pelnono.xxrcw.ui.activity.NotificationContentActivity;

public class NotificationChromeClient extends WebChromeClient {
    public final NotificationContentActivity activity;

    public NotificationChromeClient(NotificationContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        NotificationContentActivity.getHelper(activity).setTarget(newProgress);
    }
}
