/*
 * Gson type token for a BaseBean wrapping ResumeDetailBean; getType on an instance gives the
 * generic type, and the editor activity reference goes unused here.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.ResumeDetailBean;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.ResumeEditorActivity;

public class ResumeDetailCallback extends TypeToken<BaseBean<ResumeDetailBean>> {
    public final ResumeEditorActivity outer;

    public ResumeDetailCallback(ResumeEditorActivity parentRef) {
        outer = parentRef;
    }
}
