/*
 * Handles the server reply to publishing a job. The reply is parsed with org.json and sorted into
 * three cases: empty data with a code of at most 0, a positive code, or anything else. The first
 * and last cases show a toast, post update on the updateUI LiveEventBus channel and close the job
 * release screen. A positive code only shows msg and leaves the screen open for another try.
 */
package app.company.callback;

import app.image2.ToastUtils;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;
import app.chat.util.JsonUtil;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.xxrcw.ui.activity.company.JobReleaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class JobPublishResponseListener implements JsonPoster.ResultCallback {
    final JobReleaseActivity host;

    public JobPublishResponseListener(JobReleaseActivity host) {
        this.host = host;
    }

    @Override
    public void onResult(String httpResponse) {
        DebugLog.logError("jobs", "result:" + httpResponse);
        JSONObject resultJSO;
        try {
            // Unparseable JSON or a missing data key raises JSONException, which is only printed,
            // so the user sees nothing.
            resultJSO = new JSONObject(httpResponse);
            // An empty "data" field with a non-positive code counts as success. The code check
            // below only runs when this path is not taken.
            if (resultJSO.get("data").toString().equals("") && JsonUtil.getIntField(resultJSO, "code") <= 0) {
                ToastUtils.show(host.mContext, "发布成功!");
                LiveEventBus.get("updateUI", String.class).post("update");
                host.finish();
            }
            else if (JsonUtil.getIntField(resultJSO, "code") > 0) {
                ToastUtils.show(host.mContext, JsonUtil.getStringField(resultJSO, "msg"));
            } else {
                // This case shows data as the message. For example, code 0 with a non-empty data
                // string lands here.
                ToastUtils.show(host.mContext, JsonUtil.getStringField(resultJSO, "data"));
                LiveEventBus.get("updateUI").post("update");
                host.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
