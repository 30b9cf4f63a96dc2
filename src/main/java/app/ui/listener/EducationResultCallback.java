package app.ui.listener;

import c.g.a.c.a_2;

import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.ResumeEditorEducationActivity;

/**
 * Declares no methods; it only binds BaseBean<String> and keeps the activity.
 */
public class EducationResultCallback extends a_2<BaseBean<String>> {

    public final ResumeEditorEducationActivity activity;

    public EducationResultCallback(ResumeEditorEducationActivity activity) {
        this.activity = activity;
    }
}
