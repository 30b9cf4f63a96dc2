/*
 * TypeToken subclass that captures BaseBean<String> for Gson parsing of a response with a string
 * payload, and holds the job-intention editor activity passed in.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.ResumeEditorJobintetionActivity;

public class JobintentionResultCallback extends TypeToken<BaseBean<String>> {

    public final ResumeEditorJobintetionActivity activity;

    public JobintentionResultCallback(ResumeEditorJobintetionActivity activity) {
        this.activity = activity;
    }
}
