/*
 * Gson type token for a BaseBean holding a list of JobEntity, used by JobsResponseListener to
 * parse the job list.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.respentity.JobEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

import java.util.List;

public class JobListCallback extends TypeToken<BaseBean<List<JobEntity>>> {
    public final JobsResponseListener outer;

    public JobListCallback(JobsResponseListener parentRef) {
        outer = parentRef;
    }
}
