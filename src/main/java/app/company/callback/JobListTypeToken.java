/*
 * Gson type token for a BaseBean whose payload is a List of JobEntity; it holds the
 * ReceivedResumeActivity given to its constructor.
 */
package app.company.callback;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.respentity.JobEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.company.ReceivedResumeActivity;

import java.util.List;

// Captures the generic response type for JSON parsing.
public class JobListTypeToken extends TypeToken<BaseBean<List<JobEntity>>> {
    public final ReceivedResumeActivity activity;

    public JobListTypeToken(ReceivedResumeActivity activity) {
        this.activity = activity;
    }
}
