/*
 * Opens the activity's job-type picker for personal registration, but only after
 * AppUtils.isActionAllowed accepts the activity's context.
 */
package app.ui.listener;

import android.view.View;

import app.network.util.AppUtils;

import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

public class RegistClickListener implements View.OnClickListener {
    public final PersonalRegistActivity activity;

    public RegistClickListener(PersonalRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isActionAllowed(PersonalRegistActivity.getContext(activity))) return;
        PersonalRegistActivity.showJobTypePickerFor(activity);
    }
}
