/*
 * Connects a ProgressSimulator to the notification activity's progress bar. Progress values go
 * straight to the bar. start makes the bar visible if it is gone and cancels the activity's
 * timers, and stop asks the activity to schedule hiding the bar with a delay of 500.
 */
package app.ui.listener;

import android.view.View;

import app.progress.simulator.ProgressSimulator;

import com.pelnono.xxrcw.ui.activity.NotificationContentActivity;

public class NotificationProgressListener implements ProgressSimulator.ProgressListener {

    public final NotificationContentActivity activity;

    public NotificationProgressListener(NotificationContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setProgress(int progress) {
        NotificationContentActivity.getProgressBar(activity).setProgress(progress);
    }

    @Override
    public void start() {
        if (NotificationContentActivity.getProgressBar(activity).getVisibility() == View.GONE) {
            NotificationContentActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
        }
        NotificationContentActivity.cancelActivityTimers(activity);
    }

    @Override
    public void stop() {
        NotificationContentActivity.scheduleProgressHideFor(activity, 500);
    }
}
