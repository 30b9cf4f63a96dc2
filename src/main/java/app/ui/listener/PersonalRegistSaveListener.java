/*
 * Save handler for personal registration with two gates: AppUtils must allow the action, and
 * validateExpectFor must return true. Only then does the activity show its confirm dialog; if
 * either gate fails, the click has no effect here.
 */
package app.ui.listener;

import android.view.View;

import app.network.util.AppUtils;

import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

public class PersonalRegistSaveListener implements View.OnClickListener {
    public final PersonalRegistActivity activity;

    public PersonalRegistSaveListener(PersonalRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isActionAllowed(
                PersonalRegistActivity.getContext(activity))) {
            if (PersonalRegistActivity.validateExpectFor(activity)) {
                PersonalRegistActivity.showConfirmDialogFor(activity);
            }
        }
    }
}
