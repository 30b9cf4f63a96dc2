/*
 * Gson type token for a BaseBean holding a String; the JobApplyResultCallback reference is only
 * stored.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.webservice.BaseBean;

public class ResumeBaseinfoCallback extends TypeToken<BaseBean<String>> {
    public final JobApplyResultCallback outer;

    public ResumeBaseinfoCallback(JobApplyResultCallback listener) {
        this.outer = listener;
    }
}
