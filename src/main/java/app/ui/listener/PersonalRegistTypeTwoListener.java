package app.ui.listener;

import android.view.View;

import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

/**
 * Click listener that selects the second sex option.
 */
public class PersonalRegistTypeTwoListener implements View.OnClickListener {

    public final PersonalRegistActivity activity;


    public PersonalRegistTypeTwoListener(PersonalRegistActivity activity) {
        this.activity = activity;
    }

    /**
     * Marks the second option as selected and sets sex "2".
     */
    @Override
    public void onClick(View view) {
        activity.getManButton().setCompoundDrawables(activity.getIconUnselected(), null, null, null);
        activity.getWomanButton().setCompoundDrawables(activity.getIconSelected(), null, null, null);
        activity.setSex("2");
    }

}
