package app.ui.listener;

import android.view.View;

import app.network.util.AppUtils;

import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

/**
 * Click listener that opens a picker when the action is allowed.
 */
public class PersonalRegistFieldClickListener implements View.OnClickListener {

    public final PersonalRegistActivity activity;


    public PersonalRegistFieldClickListener(PersonalRegistActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the picker if the action is allowed.
     */
    @Override
    public void onClick(View view) {
        if (AppUtils.isActionAllowed(activity.getContext())) {
            activity.showEducationPickerFor();
        }
    }

}
