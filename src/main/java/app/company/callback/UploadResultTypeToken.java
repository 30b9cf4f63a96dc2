package app.company.callback;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

/**
 * Gson type token for BaseBean<GeneralEntity.UploadResultEntity>. ImageUploadCallback passes its
 * getType to Gson when parsing the upload reply.
 */
public class UploadResultTypeToken extends TypeToken<BaseBean<GeneralEntity.UploadResultEntity>> {
    final ImageUploadCallback owner;

    public UploadResultTypeToken(ImageUploadCallback owner) {
        this.owner = owner;
    }
}
