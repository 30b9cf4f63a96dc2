/*
 * Relays download progress to the browser activity's handler. A fraction below 1.0 becomes message
 * 2 carrying a whole-number percentage. A fraction of 1.0 or more becomes message 3 with no data.
 */
package app.ui.listener;

import android.os.Bundle;
import android.os.Message;

import cn.jpush.im.android.api.callback.ProgressUpdateCallback;

import com.pelnono.xxrcw.ui.activity.BrowserViewPagerActivity;

/**
 * Progress update callback
 */
public class BrowserProgressCallback extends ProgressUpdateCallback {

    public final BrowserViewPagerActivity activity;


    public BrowserProgressCallback(BrowserViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressUpdate(double v) {
        Message msg = activity.getHandler().obtainMessage();
        Bundle bundle = new Bundle();
        if (v < 1.0) {
            msg.what = 2;
            // The percentage is truncated; for example, 0.456 becomes 45.
            bundle.putInt("progress", (int)(v * 100));
            msg.setData(bundle);
            msg.sendToTarget();
        } else {
            msg.what = 3;
            msg.sendToTarget();
        }
    }

}
