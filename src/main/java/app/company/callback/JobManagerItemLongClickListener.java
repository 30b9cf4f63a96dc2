/*
 * Switches the job manager list into selection mode on a long press. When the action is allowed,
 * it shows the edit bar and makes the adapter checkable but not clickable. It then toggles the
 * pressed row.
 */
package app.company.callback;

import android.view.View;
import android.widget.AdapterView;

import app.network.util.AppUtils;

import com.pelnono.xxrcw.ui.activity.company.JobManagerActivity;

/**
 * 作业管理器项目长按点击监听器类
 */
public class JobManagerItemLongClickListener implements AdapterView.OnItemLongClickListener {

    JobManagerActivity activity;

    public JobManagerItemLongClickListener(JobManagerActivity jobManagerActivity) {
        activity = jobManagerActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView,
                                   View view, int position, long id) {
        if (AppUtils.isActionAllowed(JobManagerActivity.getContext(activity))) {
            JobManagerActivity.getEditBar(activity).setVisibility(View.VISIBLE);
            JobManagerActivity.getAdapter(activity).setCheckable(true);
            JobManagerActivity.getAdapter(activity).setClickable(false);
            JobManagerActivity.toggleItemView(activity, view, position);
        }
        // Returns true even when the action is refused, so the long press is always consumed and
        // no item click follows it.
        return true;
    }
}
