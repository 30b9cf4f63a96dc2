package app.ui.listener;

import android.view.View;

import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

/**
 * Click listener that selects the first sex option.
 */
public class PersonalRegistTypeOneListener implements View.OnClickListener {

    public final PersonalRegistActivity activity;


    public PersonalRegistTypeOneListener(PersonalRegistActivity activity) {
        this.activity = activity;
    }

    /**
     * Marks the first option as selected and sets sex "1".
     */
    @Override
    public void onClick(View view) {
        activity.getManButton().setCompoundDrawables(activity.getIconSelected(), null, null, null);
        activity.getWomanButton().setCompoundDrawables(activity.getIconUnselected(), null, null, null);
        activity.setSex("1");
    }

}
