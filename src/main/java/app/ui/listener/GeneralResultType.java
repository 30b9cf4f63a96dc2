/*
 * Gson type token for a BaseBean wrapping a GeneralEntity.ResultEntity, giving the job screen a
 * typed parse of that reply.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.JobActivity;

public class GeneralResultType extends TypeToken<BaseBean<GeneralEntity.ResultEntity>> {

    public final JobActivity activity;

    public GeneralResultType(JobActivity activity) {
        this.activity = activity;
    }
}
