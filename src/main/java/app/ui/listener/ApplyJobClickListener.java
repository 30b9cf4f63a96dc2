/*
 * Builds the job-application request when the confirm button of the apply dialog is clicked. It
 * fills a JSON object with the signed-in user from AppPrefs, the job held by the owning
 * ChatApplyClickListener and the uid read from its chat activity. It then posts the object to the
 * personal-center path with a JobApplyResultCallback that handles the reply.
 */
package app.ui.listener;

import android.view.View;

import app.network.util.DebugLog;
import app.network.util.JsonPoster;
import app.constants.ControllerPaths;
import app.image2.AppPrefs;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.xxrcw.ui.activity.ChatActivity;

public class ApplyJobClickListener implements View.OnClickListener {
    public final ChatApplyClickListener chatApply;

    public ApplyJobClickListener(ChatApplyClickListener chatApplyClickListener) {
        this.chatApply = chatApplyClickListener;
    }

    @Override
    public void onClick(View v) {
        JSONObject object = new JSONObject();
        object.put("datatype", "sendResumeToApplyJob");
        object.put("uid", AppPrefs.getUid());
        object.put("uname", AppPrefs.getNickname());
        object.put("jobid", chatApply.job.getId());
        object.put("job_name", chatApply.job.getName());
        object.put("com_name", chatApply.job.getComname());
        object.put("linkmail", chatApply.job.getLinkmail());
        object.put("cid", ChatActivity.getUid(chatApply.activity));
        DebugLog.logError("jobs", "heiheihei:" + object.toString());
        // The callback receives this listener so it can reach the same job and chat activity when
        // the reply arrives.
        JsonPoster.postJson(ControllerPaths.personalCenterPath, object.toString(), new JobApplyResultCallback(this));
    }
}
