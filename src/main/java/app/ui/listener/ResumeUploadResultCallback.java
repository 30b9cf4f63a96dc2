/*
 * Gson type token for a BaseBean wrapping UploadResultEntity, created by ResumeUploadCallback to
 * get the response parse type.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

public class ResumeUploadResultCallback extends TypeToken<BaseBean<GeneralEntity.UploadResultEntity>> {
    public final ResumeUploadCallback outer;

    public ResumeUploadResultCallback(ResumeUploadCallback callback) {
        this.outer = callback;
    }
}
