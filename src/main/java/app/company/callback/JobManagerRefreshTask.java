/*
 * Ends a job-list pull-to-refresh: it stops the activity's refresh spinner and shows a short "data
 * updated" toast. It touches views and shows a toast, so it belongs on the main thread.
 */
package app.company.callback;

import android.widget.Toast;

import com.pelnono.xxrcw.ui.activity.company.JobManagerActivity;

/**
 * 刷新完成任务
 */
public class JobManagerRefreshTask implements Runnable {

    private final JobManagerActivity activity;


    public JobManagerRefreshTask(JobManagerActivity jobManagerActivity) {
        activity = jobManagerActivity;
    }

    @Override
    public void run() {
        // 停止刷新动画
        JobManagerActivity.getRefreshLayout(activity).setRefreshing(false);
        // 显示吐司
        Toast.makeText(activity, "数据已更新", Toast.LENGTH_SHORT).show();
    }
}
