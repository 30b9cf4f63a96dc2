/*
 * Gson type token for a BaseBean whose payload is a plain string, held for the skill résumé editor
 * activity.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.ResumeEditorSkillActivity;

public class SkillResultType extends TypeToken<BaseBean<String>> {

    public final ResumeEditorSkillActivity activity;

    public SkillResultType(ResumeEditorSkillActivity activity) {
        this.activity = activity;
    }
}
