/*
 * Handles the job-list result for ChatActivity. The raw JSON is logged, parsed with Gson using
 * JobListCallback's type, and the unwrapped list is passed to the activity's job menu.
 */
package app.ui.listener;

import com.google.gson.Gson;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;

import com.pelnono.xxrcw.entity.respentity.JobEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.ChatActivity;

import java.lang.reflect.Type;
import java.util.List;

public class JobsResponseListener implements JsonPoster.ResultCallback {
    public final ChatActivity outer;

    public JobsResponseListener(ChatActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onResult(String string) {
        DebugLog.logError("jobs", "hahaha:" + string);

        Gson mGsonHelper = new Gson();

        Type type = new JobListCallback(JobsResponseListener.this).getType();
        // Gson needs the full generic Type here; a plain class would lose the list's element type.
        BaseBean<List<JobEntity>> response = mGsonHelper.fromJson(string, type);
        List<JobEntity> jobs = response.getResponseEntity();

        ChatActivity.showJobMenu(outer, jobs);
    }
}
