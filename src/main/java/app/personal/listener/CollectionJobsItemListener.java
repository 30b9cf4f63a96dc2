/*
 * Handles the two row actions of the saved-jobs list. Removing a saved job and applying to one
 * each post a JSON request to the personal-center path when AppUtils allows the action. Each
 * parses the reply as BaseBean<String> through Gson and reports failures with a toast. A
 * successful removal updates the activity's items, adapter and total counter, and a successful
 * application hands the job and user details to ChatRegistrar. A loading dialog covers the
 * application request.
 */
package app.personal.listener;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import app.chat.util.ChatRegistrar;
import app.config.AppConfig;
import app.constants.ControllerPaths;
import app.image2.AppPrefs;
import app.image2.CallUtils;
import app.network.util.AppUtils;
import app.network.util.DebugLog;
import app.network.util.HighlightUtils;
import app.network.util.JsonPoster;
import app.ui.adapter.JobListAdapter;

import com.google.gson.Gson;

import cn.jpush.im.android.api.content.TextContent;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.xxrcw.entity.ListGroupEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.personal.CollectionJobsActivity;

import java.util.HashMap;
import java.util.Map;

public class CollectionJobsItemListener implements JobListAdapter.OnItemActionListener {

    private final CollectionJobsActivity collectionJobsActivity;

    public CollectionJobsItemListener(CollectionJobsActivity collectionJobsActivity) {
        this.collectionJobsActivity = collectionJobsActivity;
    }

    @Override
    public void onCancelClick(View view, int position, ListGroupEntity.ItemBeanEntity entity) {
        // The position is captured at click time, but the response callback looks the row up
        // again because the items list may have been reordered or shrunk before it arrives.
        final int index = position;
        // When this check fails nothing is sent and this method gives no feedback.
        if (AppUtils.isActionAllowed(CollectionJobsActivity.getContext(collectionJobsActivity))){

            JSONObject o = new JSONObject();
            o.put("datatype", "doCollectionJob");
            o.put("uid", AppPrefs.getUid());
            // The request names the job by its job id, with the user id taken from stored
            // preferences.
            o.put("id", entity.getJobid());

            JsonPoster.postJson(ControllerPaths.personalCenterPath, o.toString(), response -> {
                    BaseBean<String> res = new Gson().fromJson(response, new CollectJobTypeToken(this).getType());
                    // Code 0 alone is not success: the reply text must also contain the fixed
                    // marker checked next; otherwise that text is only shown as a toast.
                    if(res.getCode()== 0){
                        if (res.getResponseEntity().contains("成功")){
                            Toast.makeText(CollectionJobsActivity.getContext(collectionJobsActivity), res.getResponseEntity(), Toast.LENGTH_SHORT).show();
                            int current = CollectionJobsActivity.getItems(collectionJobsActivity).indexOf(entity);
                            // A negative index means the row is already gone, so the list and
                            // adapter are left alone.
                            if (current >= 0) {
                                CollectionJobsActivity.getItems(collectionJobsActivity).remove(current);
                                CollectionJobsActivity.getAdapter(collectionJobsActivity).notifyDataSetChanged();
                                // Both a full refresh and a single removal are signalled, followed
                                // by a change at the same index that carries the new item count as
                                // payload.
                                CollectionJobsActivity.getAdapter(collectionJobsActivity).notifyItemRemoved(current);
                                CollectionJobsActivity.getAdapter(collectionJobsActivity).notifyItemChanged(current, Integer.valueOf(CollectionJobsActivity.getAdapter(collectionJobsActivity).getItemCount()));
                            }
                            // The guard keeps the counter from going below zero; e.g. a total of 5
                            // becomes 4, and the summary line is rebuilt with 4 highlighted in
                            // red.
                            if(CollectionJobsActivity.getTotal(collectionJobsActivity) > 0){
                                CollectionJobsActivity.decrementTotal(collectionJobsActivity);
                                String sumTip = String.format("您一共收藏了%s份职位信息", String.valueOf(CollectionJobsActivity.getTotal(collectionJobsActivity)));
                                CollectionJobsActivity.getTotalText(collectionJobsActivity).setText(HighlightUtils.highlightWithColorInt(sumTip, CollectionJobsActivity.getTotal(collectionJobsActivity), AppConfig.colorRed));
                            }
                        }else {
                            Toast.makeText(CollectionJobsActivity.getContext(collectionJobsActivity), res.getResponseEntity(), Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(CollectionJobsActivity.getContext(collectionJobsActivity), res.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
        }
    }

    @Override
    public void onApplyClick(View view, int position, ListGroupEntity.ItemBeanEntity entity) {
        if (AppUtils.isActionAllowed(CollectionJobsActivity.getContext(collectionJobsActivity))){
            // The dialog is shown before posting and dismissed only from the response callback, so
            // it stays up until a reply arrives.
            final Dialog waitingDialog = CallUtils.createLoadingDialog(CollectionJobsActivity.getContext(collectionJobsActivity), "正在提交……");
            waitingDialog.show();
            JSONObject js = new JSONObject();
            js.put("datatype", "sendResumeToApplyJob");
            js.put("uid", AppPrefs.getUid());
            js.put("uname", AppPrefs.getNickname());
            js.put("jobid", entity.getJobid());
            js.put("job_name", entity.getJobname());
            js.put("com_name", entity.getItem_title());
            js.put("linkmail", entity.getLinkmail());
            // Job, company and mail fields are read from the clicked row; the user id and nickname
            // come from stored preferences.
            js.put("cid", entity.getCid());

            JsonPoster.postJson(ControllerPaths.personalCenterPath, js.toString(), response -> {

                    DebugLog.logError("jobs", "heiheihei:"+response);
                    BaseBean<String> res = new Gson().fromJson(response, new SendResumeTypeToken(this).getType());
                    if (res.getCode()== 0){
                        TextContent content = new TextContent(String.format("我申请了您发布的职位【%s】职位", entity.getJobname()));
                        // The extras map holds company, user and job details as strings; both
                        // cname and name carry the row title.
                        Map<String, String> extra = new HashMap<>();
                        extra.put("cname", entity.getItem_title());
                        extra.put("cid", String.valueOf(entity.getCid()));
                        extra.put("uid", AppPrefs.getUid());
                        extra.put("uname", AppPrefs.getNickname());
                        extra.put("jobname", entity.getJobname());
                        extra.put("jobid", String.valueOf(entity.getJobid()));
                        extra.put("salary", entity.getSalary());
                        extra.put("type", "sendUser");
                        extra.put("name", entity.getItem_title());
                        extra.put("imgurl", entity.getItem_icon());
                        content.setExtras(extra);
                        // The same extras go to ChatRegistrar keyed to the company id as text,
                        // e.g. cid 7 becomes "7".
                        ChatRegistrar.registerAndApply(CollectionJobsActivity.getContext(collectionJobsActivity), String.valueOf(entity.getCid()), extra, false);
                    }else {
                        Toast.makeText(CollectionJobsActivity.getContext(collectionJobsActivity), res.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    // The dismissal runs one second after the reply in both branches; a Handler
                    // created here binds to the looper of the thread running this callback.
                    new Handler().postDelayed(() -> {
                        waitingDialog.dismiss();
                    }, 1000);
                });

        }
    }

}
