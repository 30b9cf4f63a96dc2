/*
 * Handles the reply to a company info save by logging it and showing a ToastUtils message that
 * joins a fixed text with the raw reply, whatever the reply contains.
 */
package app.company.callback;

import app.network.util.DebugLog;
import app.network.util.JsonPoster;
import app.image2.ToastUtils;

import com.pelnono.xxrcw.ui.activity.company.CompanyInfoEditActivity;

public class SaveResponseHandler implements JsonPoster.ResultCallback {
    /**
     * The Activity.
     */
    public final CompanyInfoEditActivity activity;

    public SaveResponseHandler(CompanyInfoEditActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onResult(String string) {
        DebugLog.logError("com", string);
        ToastUtils.show(CompanyInfoEditActivity.getContext(activity), "保存成功！" + string);
    }
}
