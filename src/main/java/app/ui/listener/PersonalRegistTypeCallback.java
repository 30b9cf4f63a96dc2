/*
 * Applies a type chosen in a list dialog to the personal registration screen. The entry's key is
 * shown, and String.valueOf of its value is stored as the type id, so a null value becomes "null".
 */
package app.ui.listener;

import app.dialog.ListDialog;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

public class PersonalRegistTypeCallback implements ListDialog.ItemListener {
    private final PersonalRegistActivity activity;

    public PersonalRegistTypeCallback(PersonalRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(DataEntity entity) {
        PersonalRegistActivity.getTypeView(activity).setText(entity.getKey());
        PersonalRegistActivity.setTypeId(activity, String.valueOf(entity.getVal()));
    }
}
