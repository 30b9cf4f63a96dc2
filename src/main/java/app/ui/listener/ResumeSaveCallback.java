/*
 * Gson type token for a BaseBean holding a String; it stores the resume editor activity but does
 * not use it.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.ResumeEditorActivity;

public class ResumeSaveCallback extends TypeToken<BaseBean<String>> {
    public final ResumeEditorActivity outer;

    public ResumeSaveCallback(ResumeEditorActivity parentRef) {
        outer = parentRef;
    }
}
