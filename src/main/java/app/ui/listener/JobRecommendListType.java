/*
 * Gson type token for a BaseBean wrapping a list of HomeItemEntity.ReletedJobEntity, so the job
 * screen gets typed list elements from a recommendation reply.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.HomeItemEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.JobActivity;

import java.util.List;

public class JobRecommendListType extends TypeToken<BaseBean<List<HomeItemEntity.ReletedJobEntity>>> {

    public final JobActivity activity;

    public JobRecommendListType(JobActivity activity) {
        this.activity = activity;
    }
}
