/*
 * Deletes one job from the job manager list on click. A snackbar naming the job appears at once,
 * then a delete request for the job id is posted. JobDeleteResponseCallback handles the reply.
 */
package app.company.callback;

import android.support.design.widget.Snackbar;
import android.view.View;

import app.network.util.JsonPoster;
import app.constants.ControllerPaths;

import com.pelnono.xxrcw.entity.CollectionEntity;

public class JobDeleteClickListener implements View.OnClickListener {

    public final JobManagerItemActionListener itemActionListener;
    public final CollectionEntity.JobManagerItemEntity item;

    public JobDeleteClickListener(JobManagerItemActionListener itemActionListener, CollectionEntity.JobManagerItemEntity item) {
        this.itemActionListener = itemActionListener;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Snackbar.make(v, String.format("已删除职位:%s", item.getName()), Snackbar.LENGTH_SHORT).show();
        // Built by string concatenation, so id 7 yields {jobid:7,datatype:jobManagerDoDelete}.
        String param = "{jobid:" + item.getId() + ",datatype:" + "jobManagerDoDelete}";
        JsonPoster.postJson(ControllerPaths.jobManagerPath, param, new JobDeleteResponseCallback(this));
    }
}
