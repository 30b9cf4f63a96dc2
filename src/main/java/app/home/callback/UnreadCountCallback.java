/*
 * Reads the unreadmsg integer from a JSON result, saves it in AppPrefs and shows it as the red
 * hint on the company fragment's applyResumeButton.
 */
package app.home.callback;

import app.network.util.JsonPoster;
import app.chat.util.JsonUtil;
import app.image2.AppPrefs;

import com.pelnono.xxrcw.ui.activity.fragment.CompanyFragment;

public class UnreadCountCallback implements JsonPoster.ResultCallback {
    public final CompanyFragment fragment;

    public UnreadCountCallback(CompanyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String result) {
        int unreadCount = JsonUtil.getDataInt(result, "unreadmsg");
        AppPrefs.setUnreadMessageCount(unreadCount);
        // The count shown is read back from AppPrefs rather than taken from the local variable.
        fragment.applyResumeButton.showRedHint(AppPrefs.getUnreadMessageCount(), false);
    }
}
