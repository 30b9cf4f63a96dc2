package app.ui.listener;

import c.g.a.c.a_2;

import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.ResumeEditorJobintetionActivity;

/**
 * Declares no methods; it only binds BaseBean<String> and keeps the activity.
 */
public class JobintentionResultCallback extends a_2<BaseBean<String>> {

    public final ResumeEditorJobintetionActivity activity;

    public JobintentionResultCallback(ResumeEditorJobintetionActivity activity) {
        this.activity = activity;
    }
}
