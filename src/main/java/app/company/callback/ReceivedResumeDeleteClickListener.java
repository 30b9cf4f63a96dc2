/*
 * Sends a delete request for one received resume to ControllerPaths.enterpriseCenterPath. The
 * request carries the item's id, cid and uid with the "deleteGetJobResumesingle" datatype. The
 * callback receives this listener, so it can reach the activity and the row position.
 */
package app.company.callback;

import android.view.View;

import app.constants.ControllerPaths;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.xxrcw.entity.ListGroupEntity;
import com.pelnono.xxrcw.ui.activity.company.ReceivedResumeActivity;

public class ReceivedResumeDeleteClickListener implements View.OnClickListener {

    final ListGroupEntity.ItemBeanEntity item;
    /**
     * This is the adapter position at creation; ReceivedResumeDeleteCallback removes the list
     * entry at this index on success.
     */
    final int position;
    final ReceivedResumeActivity activity;

    public ReceivedResumeDeleteClickListener(ReceivedResumeActivity activity, ListGroupEntity.ItemBeanEntity item, int position) {
        this.activity = activity;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String url = ControllerPaths.enterpriseCenterPath;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", item.getItem_id());
        jsonObject.put("cid", item.getCid());
        jsonObject.put("uid", item.getUid());
        jsonObject.put("datatype", "deleteGetJobResumesingle");
        DebugLog.logError("company", jsonObject.toJSONString());
        // The request is posted as soon as the listener fires. All list and count changes wait for
        // ReceivedResumeDeleteCallback.
        JsonPoster.postJson(url, jsonObject.toString(), new ReceivedResumeDeleteCallback(this));
    }
}
