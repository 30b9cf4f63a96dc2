/*
 * TypeToken subclass that captures the generic type BaseBean<String> for Gson parsing and holds
 * the education editor activity passed in.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.ResumeEditorEducationActivity;

public class EducationResultCallback extends TypeToken<BaseBean<String>> {

    public final ResumeEditorEducationActivity activity;

    public EducationResultCallback(ResumeEditorEducationActivity activity) {
        this.activity = activity;
    }
}
