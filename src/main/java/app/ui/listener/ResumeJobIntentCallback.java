/*
 * Builds the job-intention section of the resume screen from a server reply, then triggers loading
 * of the resume detail. Each element of the reply's data array becomes one view under a group
 * header, and the group is added to the activity's container.
 */
package app.ui.listener;

import android.view.View;
import android.widget.LinearLayout;

import app.network.util.DebugLog;
import app.network.util.JsonPoster;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.xxrcw.ui.activity.ResumeActivity;

public class ResumeJobIntentCallback implements JsonPoster.ResultCallback {

    private final ResumeActivity activity;

    public ResumeJobIntentCallback(ResumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String serverResult) {
        DebugLog.logError("resumeinf", serverResult);
        JSONObject obj = JSON.parseObject(serverResult);
        final JSONArray list = obj.getJSONArray("data");
        // With a missing or empty data array no group is added. The detail load is still
        // triggered, so the chain of section requests continues.
        if (list != null && list.size() > 0) {
            LinearLayout layout = (LinearLayout) ResumeActivity.createGroupHeaderFor(activity, ResumeActivity.getContainerLayout(activity), "求职意向");
            for (int i = 0; i < list.size(); i++) {
                JSONObject item = (JSONObject) list.get(i);
                View view = ResumeActivity.createIntentionViewFor(activity, layout, item);
                layout.addView(view);
            }
            layout.invalidate();
            ResumeActivity.getContainerLayout(activity).addView(layout);
        }
        ResumeActivity.triggerResumeDetail(activity);
    }
}
