/*
 * Parses one page of the job manager list reply with Gson and merges it into the activity's data.
 * Page 0 replaces the list and later pages append; for example, 10 rows plus a 5-row page 1 gives
 * 15.
 */
package app.company.callback;

import android.util.Log;

import app.network.util.JsonPoster;

import com.google.gson.Gson;
import com.pelnono.xxrcw.entity.CollectionEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.company.JobManagerActivity;

import java.lang.reflect.Type;
import java.util.List;

public class JobManagerListCallback implements JsonPoster.ResultCallback {
    final JobManagerActivity activity;

    public JobManagerListCallback(JobManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        if (JobManagerActivity.getPage(activity) == 0) {
            JobManagerActivity.getData(activity).clear();
        }
        // The empty state is set first and decided again at the end from the adapter count. A
        // missing or unparsable body therefore leaves the empty view showing only when no rows
        // remain.
        JobManagerActivity.setEmptyState(activity, true);
        Log.e("jobmanager", "joblist:" + result);
        Type type = new JobManagerListTypeToken(this).getType();
        BaseBean<CollectionEntity<List<CollectionEntity.JobManagerItemEntity>>> bean = new Gson()
                .fromJson(result, type);
        List<CollectionEntity.JobManagerItemEntity> items = null;
        // A null bean or response entity leaves items null. The existing rows are kept and the
        // adapter is still notified.
        if (bean != null && bean.getResponseEntity() != null) {
            items = bean.getResponseEntity().getList();
        }
        if (items != null) {
            JobManagerActivity.getData(activity).addAll(items);
        }
        JobManagerActivity.getAdapter(activity).notifyDataSetChanged();
        if (JobManagerActivity.getAdapter(activity).getCount() > 0) {
            JobManagerActivity.setEmptyState(activity, false);
        } else {
            JobManagerActivity.setEmptyState(activity, true);
        }
    }
}
