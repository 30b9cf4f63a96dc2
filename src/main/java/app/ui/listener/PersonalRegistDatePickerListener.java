/*
 * Click handler for the personal registration screen. When AppUtils allows the action, it calls
 * showNaturePickerFor on the activity; otherwise the click does nothing.
 */
package app.ui.listener;

import android.view.View;

import app.network.util.AppUtils;

import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

public class PersonalRegistDatePickerListener implements View.OnClickListener {

    public final PersonalRegistActivity activity;

    public PersonalRegistDatePickerListener(PersonalRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isActionAllowed(PersonalRegistActivity.getContext(activity))) {
            PersonalRegistActivity.showNaturePickerFor(activity);
        }
    }
}
