/*
 * Gson type token for a BaseBean wrapping UploadResultEntity, instantiated by ImageUploadCallback
 * to get the upload response parse type.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

public class UploadResultCallback extends TypeToken<BaseBean<GeneralEntity.UploadResultEntity>> {
    public final ImageUploadCallback outer;

    public UploadResultCallback(ImageUploadCallback callback) {
        this.outer = callback;
    }
}
