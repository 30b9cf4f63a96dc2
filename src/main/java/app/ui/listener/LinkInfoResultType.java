/*
 * Gson type token for a BaseBean whose payload is a plain string, held for
 * ResumeEditorLinkinfActivity.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.ResumeEditorLinkinfActivity;

public class LinkInfoResultType extends TypeToken<BaseBean<String>> {

    public final ResumeEditorLinkinfActivity activity;

    public LinkInfoResultType(ResumeEditorLinkinfActivity activity) {
        this.activity = activity;
    }
}
