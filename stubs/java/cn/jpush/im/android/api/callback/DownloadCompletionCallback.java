// Stand-in for the JMessage SDK (not served by the registry): answers a download with the local file (null on failure).
package cn.jpush.im.android.api.callback;

import java.io.File;

public abstract class DownloadCompletionCallback {
    public abstract void onComplete(int responseCode, String responseMessage, File file);
}
