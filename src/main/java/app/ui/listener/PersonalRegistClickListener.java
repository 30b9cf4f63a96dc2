/*
 * On a tap, opens the marriage status picker on the personal registration screen, but only when
 * AppUtils.isActionAllowed returns true for the activity's context. Otherwise the tap is ignored.
 */
package app.ui.listener;

import android.view.View;

import app.network.util.AppUtils;

import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

public class PersonalRegistClickListener implements View.OnClickListener {
    public final PersonalRegistActivity activity;

    public PersonalRegistClickListener(PersonalRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isActionAllowed(PersonalRegistActivity.getContext(activity))) {
            PersonalRegistActivity.showMarriagePickerFor(activity);
        }
    }
}
