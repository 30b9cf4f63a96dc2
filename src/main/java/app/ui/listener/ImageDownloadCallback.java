/*
 * Records on an image's content whether its download succeeded by setting the hasDownloaded extra
 * when the download completes.
 */
package app.ui.listener;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.ImageContent;

import com.pelnono.xxrcw.ui.activity.BrowserViewPagerActivity;

import java.io.File;

public class ImageDownloadCallback extends DownloadCompletionCallback {

    private final BrowserViewPagerActivity activity;
    private final ImageContent imageContent;

    public ImageDownloadCallback(BrowserViewPagerActivity activity, ImageContent imageContent) {
        this.activity = activity;
        this.imageContent = imageContent;
    }

    @Override
    public void onComplete(int i, String s, File file) {
        // Code 0 is success. On any other code, the activity's progress dialog is also dismissed;
        // the null check covers the case where no dialog exists.
        if (0 == i) {
            imageContent.setBooleanExtra("hasDownloaded", true);
        } else {
            imageContent.setBooleanExtra("hasDownloaded", false);
            if (BrowserViewPagerActivity.getProgressDialog(activity) != null) {
                BrowserViewPagerActivity.getProgressDialog(activity).dismiss();
            }
        }
    }
}
