/*
 * On click, dismisses the ReceivedResumeActivity's dialog, sets its state and page to 0, and then
 * reloads the received resumes.
 */
package app.company.callback;

import android.view.View;

import com.pelnono.xxrcw.ui.activity.company.ReceivedResumeActivity;

public class ReceivedResumeDialogClickListener implements View.OnClickListener {
    public final ReceivedResumeActivity activity;

    public ReceivedResumeDialogClickListener(ReceivedResumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getDialog().dismiss();
        activity.setState(0);
        activity.setPage(0);
        activity.reloadResumes();
    }
}
