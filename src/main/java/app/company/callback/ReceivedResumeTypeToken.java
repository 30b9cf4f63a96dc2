/*
 * Gson type token for a BaseBean around a CollectionEntity of ReceivedResumeBean lists; it keeps
 * the ReceivedResumeResponseCallback that builds it and passes its getType() to Gson.
 */
package app.company.callback;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.CollectionEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

import java.util.List;

// Captures the generic response type for JSON parsing.
public class ReceivedResumeTypeToken extends TypeToken<BaseBean<CollectionEntity<List<CollectionEntity.ReceivedResumeBean>>>> {
    public final ReceivedResumeResponseCallback callback;

    public ReceivedResumeTypeToken(ReceivedResumeResponseCallback callback) {
        this.callback = callback;
    }
}
