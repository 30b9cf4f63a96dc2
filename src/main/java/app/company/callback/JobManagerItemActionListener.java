/*
 * Handles the per-row job actions of the job manager list: delete, share, view, shield, refresh
 * and edit. Each handler returns early unless AppUtils.isActionAllowed passes. Delete, shield and
 * refresh go through a confirmation dialog. Shield and refresh then post a JSON request to
 * ControllerPaths.jobManagerPath, with a callback built from this listener that updates the list.
 * Edit requires a user type above 1, hands the job to JobReleaseActivity, and registers a single
 * sticky "updateUI" observer on the activity.
 */
package app.company.callback;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

import app.constants.ActionConstants;
import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.dialog.AlertDialogBuilder;
import app.image2.AppPrefs;
import app.image2.ToastUtils;
import app.network.util.AppUtils;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;
import app.ui.adapter.JobCollectionAdapter;
import app.ui.widget.SharePopup;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.entity.CollectionEntity;
import com.pelnono.xxrcw.ui.activity.company.JobManagerActivity;
import com.pelnono.xxrcw.ui.activity.company.JobReleaseActivity;

/**
 * 作业管理器项目操作监听器类
 */
public class JobManagerItemActionListener implements JobCollectionAdapter.JobActionListener {

    /**
     * The owning screen; the callback classes created here reach it through this field.
     */
    final JobManagerActivity activity;

    /**
     * Becomes true after the first edit, so the "updateUI" observer is registered once per
     * listener instead of once per edit.
     */
    private boolean updateObserverAdded;

    public JobManagerItemActionListener(JobManagerActivity jobManagerActivity) {
        activity = jobManagerActivity;
    }

    /**
     * 删除作业管理器项目
     *
     * @param view   点击的视图
     * @param entity 作业管理器项目实体
     */
    @Override
    public void onDelete(View view, CollectionEntity.JobManagerItemEntity entity) {
        if (AppUtils.isActionAllowed(JobManagerActivity.getContext(activity))) {
            AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
            dialog.builder();
            dialog.setTitle("温馨提示");
            dialog.setMsg(String.format("您确定要删除该职位\n%s?", entity.getName()));
            // The positive button gets a JobDeleteClickListener holding this listener and the row
            // entity; the delete request itself is made there.
            dialog.setPositiveButton("确定", new JobDeleteClickListener(this, entity));
            dialog.setNegativeButton("取消", new NoOpClickListener(this));
            dialog.show();
        }
    }

    /**
     * 分享职位
     *
     * @param view   点击的视图
     * @param entity 作业管理器项目实体
     */
    @Override
    public void onPublish(View view, CollectionEntity.JobManagerItemEntity entity) {
        if (AppUtils.isActionAllowed(JobManagerActivity.getContext(activity))) {
            // A short Snackbar offering a share action is shown together with the share popup. The
            // SnackbarToastCallback toasts on each show and dismiss.
            Snackbar snackbar = Snackbar.make(view, "分享该职位?", Snackbar.LENGTH_SHORT);
            snackbar.setAction("分享", new JobShareClickListener(this, entity));
            snackbar.addCallback(new SnackbarToastCallback(this));
            snackbar.show();
            SharePopup sharePopup = new SharePopup(activity, R.layout.share_selector_view);
            // The popup reports its choice to the activity. The activity learns which job to share
            // from setSelectedItem below.
            sharePopup.setListener(activity);
            sharePopup.show();
            JobManagerActivity.setSelectedItem(activity, entity);
        }
    }

    /**
     * 查看职位
     *
     * @param view   点击的视图
     * @param entity 作业管理器项目实体
     */
    @Override
    public void onContact(View view, CollectionEntity.JobManagerItemEntity entity) {
        if (AppUtils.isActionAllowed(JobManagerActivity.getContext(activity))) {
            Snackbar.make(view, String.format("查看职位：%s", entity.getName()), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * 屏蔽作业管理器项目
     *
     * @param view   点击的视图
     * @param entity 作业管理器项目实体
     */
    @Override
    public void onShield(View view, CollectionEntity.JobManagerItemEntity entity) {
        if (AppUtils.isActionAllowed(JobManagerActivity.getContext(activity))) {
            AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
            dialog.builder();
            dialog.setTitle("温馨提示");
            dialog.setMsg(String.format("您确定要屏蔽[%s]这个职位吗？", entity.getName()));
            // The -1 duration is Snackbar.LENGTH_SHORT. The request body carries uid, jobid and
            // the "jobManagerDoShield" datatype; JobManagerRefreshCallback handles the reply.
            dialog.setPositiveButton("确定", view1 -> {
                Snackbar.make(view1,
                        String.format("已屏蔽职位:%s", entity.getName()),
                        -1)
                        .show();
                String uid = AppPrefs.getUid();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", uid);
                jsonObject.put("jobid", entity.getId());
                jsonObject.put("datatype", "jobManagerDoShield");
                JsonPoster.postJson(ControllerPaths.jobManagerPath, jsonObject.toString(),
                        new JobManagerRefreshCallback(this));
            });
            dialog.setNegativeButton("取消", view12 -> {
            });
            dialog.show();
        }
    }

    /**
     * 刷新作业管理器项目
     *
     * @param view   点击的视图
     * @param entity 作业管理器项目实体
     */
    @Override
    public void onRefresh(View view, CollectionEntity.JobManagerItemEntity entity) {
        if (AppUtils.isActionAllowed(JobManagerActivity.getContext(activity))) {
            AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
            dialog.builder();
            dialog.setTitle("温馨提示");
            dialog.setMsg(String.format("您确定要刷新该职位\n%s?", entity.getName()));
            // The "refreshed" Snackbar appears as soon as the user confirms. The refresh request
            // is posted only when the user type is above 1, for example 2. For type 1 or lower,
            // the user gets a toast and no request is sent.
            dialog.setPositiveButton("确定", view13 -> {
                Snackbar.make(view13,
                        String.format("已刷新职位:%s", entity.getName()),
                        -1)
                        .show();
                String uid = AppPrefs.getUid();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", uid);
                jsonObject.put("jobid", entity.getId());
                jsonObject.put("datatype", "jobManagerDoRefresh");
                if (AppPrefs.getUserType() > 1) {
                    JsonPoster.postJson(ControllerPaths.jobManagerPath, jsonObject.toString(),
                            new JobManagerReloadCallback(this));
                } else {
                    Toast.makeText(activity, "您的企业还不是会员，暂时还不能更新职位信息哦", Toast.LENGTH_SHORT).show();
                }
            });
            dialog.setNegativeButton("取消", view14 -> {
            });
            dialog.show();
        }
    }

    /**
     * 编辑作业管理器项目
     *
     * @param view   点击的视图
     * @param entity 作业管理器项目实体
     */
    @Override
    public void onEdit(View view, CollectionEntity.JobManagerItemEntity entity) {
        DebugLog.logError("com", "准备穿过去的65769" + entity.toString() + "===" + entity.getName() + "===" + entity.getId());
        if (AppUtils.isActionAllowed(JobManagerActivity.getContext(activity))) {
            if (AppPrefs.getUserType() > 1) {
                ToastUtils.showToast(activity, "编辑");
                Intent intent = new Intent(activity, JobReleaseActivity.class);
                // The entity is posted on the jobManagerAction bus channel and also placed in the
                // intent bundle below, so the release screen can get it either way.
                LiveEventBus
                        .get(ActionConstants.jobManagerAction, CollectionEntity.JobManagerItemEntity.class)
                        .post(entity);
                // The observer is tied to the activity's lifecycle. Because it is sticky, it also
                // receives an "updateUI" value posted before it was registered.
                if (!updateObserverAdded) {
                    updateObserverAdded = true;
                    LiveEventBus
                            .get("updateUI", String.class)
                            .observeSticky(activity, new JobManagerEventObserver(this));
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable(ExtraKeys.serializableKey, entity);
                intent.putExtras(bundle);
                // The "flag" extra reuses the serializable key string as its value, and the title
                // marks the release screen as an edit.
                intent.putExtra("flag", ExtraKeys.serializableKey);
                intent.putExtra("title", "编辑职位");
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, "您的企业还不是会员，暂时还不能更新职位信息哦", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
