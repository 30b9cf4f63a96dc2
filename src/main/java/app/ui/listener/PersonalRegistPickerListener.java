/*
 * Click handler for the personal registration screen. When AppUtils allows the action, it has the
 * activity show its salary picker; a refused action leaves the click without effect.
 */
package app.ui.listener;

import android.view.View;

import app.network.util.AppUtils;

import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

public class PersonalRegistPickerListener implements View.OnClickListener {
    public final PersonalRegistActivity activity;

    public PersonalRegistPickerListener(PersonalRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isActionAllowed(PersonalRegistActivity.getContext(activity))) {
            PersonalRegistActivity.showSalaryPickerFor(activity);
        }
    }
}
