package app.company.callback;

import c.g.a.c.a_2;

import com.pelnono.xxrcw.entity.CollectionEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

import java.util.List;

// Captures the generic response type for JSON parsing.
public class ReceivedResumeTypeToken extends a_2<BaseBean<CollectionEntity<List<CollectionEntity.ReceivedResumeBean>>>> {
    public final ReceivedResumeResponseCallback callback;

    public ReceivedResumeTypeToken(ReceivedResumeResponseCallback callback) {
        this.callback = callback;
    }
}
