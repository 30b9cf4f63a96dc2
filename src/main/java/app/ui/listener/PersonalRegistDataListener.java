package app.ui.listener;

import app.dialog.ListDialog;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

/**
 * Listener for a selected list item of the personal registration.
 */
public class PersonalRegistDataListener implements ListDialog.ItemListener {

    public final PersonalRegistActivity activity;


    public PersonalRegistDataListener(PersonalRegistActivity activity) {
        this.activity = activity;
    }

    /**
     * Callback when click one of items
     */
    @Override
    public void onItemSelected(DataEntity entity) {
        activity.getStateView().setText(entity.getKey());
        activity.setExpectType(String.valueOf(entity.getVal()));
    }

}
