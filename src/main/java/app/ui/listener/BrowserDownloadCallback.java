/*
 * Finishes an image download for the browser activity. It first clears the downloading flag. On
 * status 0 it sends message 1 to the activity's handler, carrying the saved file's absolute path
 * and the current page index. On any other status it only dismisses the progress dialog, if there
 * is one.
 */
package app.ui.listener;

import android.os.Bundle;
import android.os.Message;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;

import com.pelnono.xxrcw.ui.activity.BrowserViewPagerActivity;

import java.io.File;

/**
 * Download completion callback
 */
public class BrowserDownloadCallback extends DownloadCompletionCallback {

    public final BrowserViewPagerActivity activity;


    public BrowserDownloadCallback(BrowserViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(int i, String s, File file) {
        // Cleared before the branch, so the flag is reset on success and on failure alike.
        activity.setDownloading(false);
        if (i == 0) {
            Message msg = activity.getHandler().obtainMessage();
            msg.what = 1;
            Bundle bundle = new Bundle();
            bundle.putString("path", file.getAbsolutePath());
            // The index is read when the download completes, so it is whichever page is showing at
            // that moment.
            bundle.putInt("position", activity.getViewPager().getCurrentItem());
            msg.setData(bundle);
            msg.sendToTarget();
        } else {
            if (activity.getProgressDialog() != null) {
                activity.getProgressDialog().dismiss();
            }
        }
    }

}
