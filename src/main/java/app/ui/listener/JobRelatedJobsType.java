/*
 * Gson type token for a BaseBean wrapping a list of HomeItemEntity.ReletedJobEntity, the same
 * shape JobRecommendListType describes, held for the job screen.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.HomeItemEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.JobActivity;

import java.util.List;

public class JobRelatedJobsType extends TypeToken<BaseBean<List<HomeItemEntity.ReletedJobEntity>>> {

    public final JobActivity activity;

    public JobRelatedJobsType(JobActivity activity) {
        this.activity = activity;
    }
}
