/*
 * Parses a job-list reply through JobListTypeToken and appends one invitation DataEntity per job
 * to the invitation activity's job list. Each entry carries the job's name, id, contact person,
 * contact phone and address.
 */
package app.ui.listener;

import com.google.gson.Gson;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.entity.respentity.JobEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.InvitActivity;

import java.util.List;

public class InvitJobListCallback implements JsonPoster.ResultCallback {
    public final InvitActivity activity;

    public InvitJobListCallback(InvitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        DebugLog.logError("invt", result);
        @SuppressWarnings("unchecked")
        BaseBean<List<JobEntity>> responseBean =
                (BaseBean<List<JobEntity>>) new Gson().fromJson(result, new JobListTypeToken(this).getType());
        List<JobEntity> jobList = responseBean.getResponseEntity();
        // A null or empty list adds nothing, and entries are appended, so items already in the
        // activity's list stay in front of the new ones.
        if (jobList != null && jobList.size() > 0) {
            for (JobEntity entity : jobList) {
                // A new builder is made for each job so the fields of one job never carry over
                // into the next.
                DataEntity.InvitationBuilder builder = new DataEntity.InvitationBuilder();
                builder.jobname(entity.getName());
                builder.jobid(entity.getId());
                builder.linkman(entity.getLinkman());
                builder.linktelephone(entity.getLinktel());
                builder.address(entity.getAddress());
                InvitActivity.getJobList(activity).add(builder.build());
            }
        }
    }
}
