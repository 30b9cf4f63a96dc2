/*
 * Submit handler on the personal registration screen. If AppUtils.isActionAllowed accepts the
 * context and the activity's job validation passes, it moves the activity to its next page;
 * otherwise the click does nothing here.
 */
package app.ui.listener;

import android.view.View;

import app.network.util.AppUtils;

import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

public class PersonalRegistSubmitClickListener2 implements View.OnClickListener {
    public final PersonalRegistActivity activity;

    public PersonalRegistSubmitClickListener2(PersonalRegistActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (!AppUtils.isActionAllowed(PersonalRegistActivity.getContext(activity))) return;
        if (PersonalRegistActivity.validateJobFor(activity)) PersonalRegistActivity.nextPageFor(activity);
    }
}
