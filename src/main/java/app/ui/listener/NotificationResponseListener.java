/*
 * Consumes one page of notices for NotificationActivity. The JSON is parsed through
 * NoticeListCallback's type, the notices are appended to the activity's list and handed to the
 * adapter, and the list view is told whether loading is complete.
 */
package app.ui.listener;

import com.google.gson.Gson;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;

import com.pelnono.xxrcw.entity.HomeItemEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.NotificationActivity;

import java.lang.reflect.Type;
import java.util.List;

public class NotificationResponseListener implements JsonPoster.ResultCallback {
    public final NotificationActivity outer;

    public NotificationResponseListener(NotificationActivity parentRef) {
        this.outer = parentRef;
    }

    @Override
    public void onResult(String string) {
        DebugLog.logError("notification", string);

        Gson mGsonHelper = new Gson();

        Type type = new NoticeListCallback(NotificationResponseListener.this).getType();
        BaseBean<List<HomeItemEntity.NoticeEntity>> response = mGsonHelper.fromJson(string, type);
        List<HomeItemEntity.NoticeEntity> list = response.getResponseEntity();

        NotificationActivity.getNoticeList(outer).addAll(list);

        DebugLog.logError("notification", String.format("%d", list.size()));

        // The adapter's second argument is true only when the activity is on page 1.
        NotificationActivity.getNoticeAdapter(outer).setData(list, NotificationActivity.getPage(outer) == 1);
        // Fewer than 10 items marks the last page: 7 returned sets completion, 10 does not.
        NotificationActivity.getListView(outer).setLoadCompleted(list.size() < 10);
    }
}
