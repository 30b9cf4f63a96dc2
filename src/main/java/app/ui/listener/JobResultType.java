/*
 * Gson type token for a BaseBean whose payload is a plain string, held for the job screen.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.JobActivity;

public class JobResultType extends TypeToken<BaseBean<String>> {

    public final JobActivity activity;

    public JobResultType(JobActivity activity) {
        this.activity = activity;
    }
}
