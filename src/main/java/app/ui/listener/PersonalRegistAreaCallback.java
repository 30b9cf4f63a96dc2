/*
 * Applies an area chosen in a list dialog to the personal registration screen. The entry's key is
 * shown, and the id is stored as text rather than as an int.
 */
package app.ui.listener;

import app.dialog.ListDialog;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

public class PersonalRegistAreaCallback implements ListDialog.ItemListener {
    private final PersonalRegistActivity activity;

    public PersonalRegistAreaCallback(PersonalRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(DataEntity entity) {
        PersonalRegistActivity.getAreaView(activity).setText(entity.getKey());
        // String.valueOf turns a null value into the text "null" instead of throwing.
        PersonalRegistActivity.setAreaId(activity, String.valueOf(entity.getVal()));
    }
}
