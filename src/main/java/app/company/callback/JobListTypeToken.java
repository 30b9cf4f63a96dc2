package app.company.callback;

import c.g.a.c.a_2;

import com.pelnono.xxrcw.entity.respentity.JobEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.company.ReceivedResumeActivity;

import java.util.List;

// Captures the generic response type for JSON parsing.
public class JobListTypeToken extends a_2<BaseBean<List<JobEntity>>> {
    public final ReceivedResumeActivity activity;

    public JobListTypeToken(ReceivedResumeActivity activity) {
        this.activity = activity;
    }
}
