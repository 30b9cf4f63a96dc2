/*
 * Gson type token for a BaseBean wrapping a list of notice entities, created by
 * NotificationResponseListener to obtain the parse type.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.HomeItemEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

import java.util.List;

public class NoticeListCallback extends TypeToken<BaseBean<List<HomeItemEntity.NoticeEntity>>> {
    public final NotificationResponseListener outer;

    public NoticeListCallback(NotificationResponseListener parentRef) {
        outer = parentRef;
    }
}
