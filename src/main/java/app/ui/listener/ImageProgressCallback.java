/*
 * Forwards progress updates to the browser activity's handler as messages.
 */
package app.ui.listener;

import android.os.Bundle;
import android.os.Message;

import cn.jpush.im.android.api.callback.ProgressUpdateCallback;

import com.pelnono.xxrcw.ui.activity.BrowserViewPagerActivity;

public class ImageProgressCallback extends ProgressUpdateCallback {

    private final BrowserViewPagerActivity activity;

    public ImageProgressCallback(BrowserViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressUpdate(double progress) {
        Message msg = BrowserViewPagerActivity.getHandler(activity).obtainMessage();
        Bundle bundle = new Bundle();
        // Below 1.0 it sends message 6 with the progress as a whole percent; for example, 0.456
        // becomes 45 because the cast truncates. At 1.0 or above it sends message 7 with no data.
        if (progress < 1.0) {
            msg.what = 6;
            bundle.putInt("progress", (int) (progress * 100));
            msg.setData(bundle);
            msg.sendToTarget();
        } else {
            msg.what = 7;
            msg.sendToTarget();
        }
    }
}
