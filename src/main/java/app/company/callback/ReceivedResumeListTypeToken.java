/*
 * Captures the generic type BaseBean<List<CollectionEntity.ReceivedResumeBean>> for Gson, so a
 * received-resume list reply parses into typed beans.
 */
package app.company.callback;

import com.google.gson.reflect.TypeToken;
import com.pelnono.xxrcw.entity.CollectionEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.company.ReceivedResumeDetailActivity;

import java.util.List;

public class ReceivedResumeListTypeToken extends TypeToken<BaseBean<List<CollectionEntity.ReceivedResumeBean>>> {
    // 外部类引用
    private final ReceivedResumeDetailActivity activity;

    public ReceivedResumeListTypeToken(ReceivedResumeDetailActivity activity) {
        super();
        this.activity = activity;
    }
}
