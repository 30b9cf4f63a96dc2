/*
 * Forwards page-load progress from the agreement WebView to the activity's window progress.
 */
package app.ui.listener;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pelnono.xxrcw.ui.activity.AgreementActivity;

public class AgreementWebChromeClient extends WebChromeClient {
    private final AgreementActivity activity;

    public AgreementWebChromeClient(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // WebView reports progress from 0 to 100, while Activity.setProgress takes 0 to 10000, so
        // 45 percent becomes 4500.
        activity.setProgress(newProgress * 100);
    }
}
