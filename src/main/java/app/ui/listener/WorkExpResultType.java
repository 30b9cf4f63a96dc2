/*
 * Gson type token for a BaseBean whose payload is a plain string, held for
 * ResumeEditorWorkexpActivity.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.ResumeEditorWorkexpActivity;

public class WorkExpResultType extends TypeToken<BaseBean<String>> {

    public final ResumeEditorWorkexpActivity activity;

    public WorkExpResultType(ResumeEditorWorkexpActivity activity) {
        this.activity = activity;
    }
}
