/*
 * Lifecycle observer that ignores the posted string and, on every change, reloads the jobs of the
 * JobManagerActivity held by its item action listener.
 */
package app.company.callback;

import android.arch.lifecycle.Observer;
import com.pelnono.xxrcw.ui.activity.company.JobManagerActivity;

public class JobManagerEventObserver implements Observer<String> {

    public final JobManagerItemActionListener itemActionListener;

    public JobManagerEventObserver(JobManagerItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    @Override
    public void onChanged(String s) {
        JobManagerActivity.reloadJobs(itemActionListener.activity);
    }
}
