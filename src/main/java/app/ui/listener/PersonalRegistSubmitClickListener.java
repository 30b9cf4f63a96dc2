package app.ui.listener;

import android.view.View;

import app.network.util.AppUtils;

import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

/**
 * Click listener that hides the keyboard and moves on when the form is valid.
 */
public class PersonalRegistSubmitClickListener implements View.OnClickListener {

    public final PersonalRegistActivity activity;


    public PersonalRegistSubmitClickListener(PersonalRegistActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides the keyboard, then goes to the next page if allowed and valid.
     */
    @Override
    public void onClick(View view) {
        AppUtils.hideKeyboard(activity.getContext(), view);
        if (AppUtils.isActionAllowed(activity.getContext())) {
            if (activity.isPersonalValid()) {
                activity.nextPageFor();
            }
        }
    }

}
