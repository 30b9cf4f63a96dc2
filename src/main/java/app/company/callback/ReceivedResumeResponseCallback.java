/*
 * Turns a received-resume reply into list and counter updates on ReceivedResumeActivity. The
 * loading flag is cleared first. The JSON is then parsed with ReceivedResumeTypeToken into a
 * BaseBean around a CollectionEntity, whose total and list feed the activity.
 */
package app.company.callback;

import android.util.Log;

import com.google.gson.Gson;
import app.config.AppConfig;
import app.network.util.HighlightUtils;
import app.network.util.JsonPoster;

import com.pelnono.xxrcw.entity.CollectionEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.company.ReceivedResumeActivity;

import java.util.List;

public class ReceivedResumeResponseCallback implements JsonPoster.ResultCallback {
    public final ReceivedResumeActivity activity;

    public ReceivedResumeResponseCallback(ReceivedResumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String json) {
        Log.e("receiver", "应聘简历：" + json);
        // 设置加载状态
        activity.setLoading(false);
        // Page 0 is a fresh load, so the old entries are dropped; later pages leave the list
        // untouched before setResumes.
        if (activity.getPage() == 0) {
            activity.getResumeList().clear();
        }
        CollectionEntity<List<CollectionEntity.ReceivedResumeBean>> tempCollection = ((BaseBean<CollectionEntity<List<CollectionEntity.ReceivedResumeBean>>>) (new Gson().fromJson(json, new ReceivedResumeTypeToken(this).getType()))).getResponseEntity();
        activity.setTotal(tempCollection.getTotal());
        // Highlights the count in AppConfig.colorRed inside "您一共收到%s份简历" ("you received %s resumes
        // in total"), so a count of 5 shows the 5 in red.
        activity.getCountView().setText(HighlightUtils.highlightWithColorInt(
                String.format("您一共收到%s份简历", activity.getResumeCount()), activity.getResumeCount(), AppConfig.colorRed));
        List<CollectionEntity.ReceivedResumeBean> temp = tempCollection.getList();
        activity.setResumes(temp);
    }
}
