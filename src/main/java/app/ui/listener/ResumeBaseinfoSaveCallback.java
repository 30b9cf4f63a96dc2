/*
 * Gson type token for a BaseBean holding a String, tied to the base-info resume editor; the
 * activity reference is stored but not read.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.ResumeEditorBaseinfoActivity;

public class ResumeBaseinfoSaveCallback extends TypeToken<BaseBean<String>> {
    public final ResumeEditorBaseinfoActivity outer;

    public ResumeBaseinfoSaveCallback(ResumeEditorBaseinfoActivity parentRef) {
        this.outer = parentRef;
    }
}
