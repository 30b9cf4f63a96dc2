/*
 * Handles the server reply to a job application sent by ApplyJobClickListener. On code 0 it sends
 * a chat text message announcing the application through the chat activity, with extras describing
 * the applicant and the job. On any other code it shows the reply's msg as a short toast.
 */
package app.ui.listener;

import android.widget.Toast;

import com.google.gson.Gson;
import app.network.util.AppUtils;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;
import app.image2.AppPrefs;

import cn.jpush.im.android.api.content.TextContent;

import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.ChatActivity;

import java.util.HashMap;
import java.util.Map;

public class JobApplyResultCallback implements JsonPoster.ResultCallback {
    public final ApplyJobClickListener applyClickListener;

    public JobApplyResultCallback(ApplyJobClickListener applyClickListener) {
        this.applyClickListener = applyClickListener;
    }

    @Override
    public void onResult(String result) {
        DebugLog.logError("jobs", "heiheihei:" + result);
        // The Type passed to Gson comes from a ResumeBaseinfoCallback built with this callback;
        // only the code and msg of the bean are read here.
        BaseBean bean =
                (BaseBean) new Gson().fromJson(result,
                        new ResumeBaseinfoCallback(this).getType());
        if (bean.getCode() == 0) {


            TextContent content = new TextContent(String.format("我申请了您发布的职位【%s】职位", applyClickListener.chatApply.job.getName()));
            // The extras carry the company name, the chat uid, the applicant's uid and name, the
            // job name and id, the salary range formatted by AppUtils and the type tag sendUser
            // alongside the text.
            Map<String, String> extras = new HashMap<>();
            extras.put("cname", applyClickListener.chatApply.job.getComname());
            extras.put("cid", ChatActivity.getUid(applyClickListener.chatApply.activity));
            extras.put("uid", AppPrefs.getUid());
            extras.put("uname",AppPrefs.getNickname());
            extras.put("jobname", applyClickListener.chatApply.job.getName());
            extras.put("jobid", applyClickListener.chatApply.job.getId());
            extras.put("salary", AppUtils.formatSalaryRange(applyClickListener.chatApply.job.getMin_salary(), applyClickListener.chatApply.job.getMax_salary()));
            extras.put("type", "sendUser");
            content.setExtras(extras);
            ChatActivity.sendTextFrom(applyClickListener.chatApply.activity, content);
        } else {
            Toast.makeText(ChatActivity.getActivity(applyClickListener.chatApply.activity), bean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
