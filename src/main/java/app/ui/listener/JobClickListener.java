/*
 * Starts a job application from the job screen when the tap passes AppUtils.isActionAllowed;
 * rejected taps do nothing.
 */
package app.ui.listener;

import android.view.View;

import app.network.util.AppUtils;

import com.pelnono.xxrcw.ui.activity.JobActivity;

public class JobClickListener implements View.OnClickListener {

    public final JobActivity activity;

    public JobClickListener(JobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isActionAllowed(JobActivity.getContext(activity))) {
            JobActivity.applyJobFrom(activity);
        }
    }
}
