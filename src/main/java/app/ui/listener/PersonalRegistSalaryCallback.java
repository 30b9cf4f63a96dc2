/*
 * When an entry is picked in the salary list dialog, its key is shown in the activity's salary
 * field and its value, as a string, is stored as the expected salary.
 */
package app.ui.listener;

import app.dialog.ListDialog;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

public class PersonalRegistSalaryCallback implements ListDialog.ItemListener {
    private final PersonalRegistActivity activity;

    public PersonalRegistSalaryCallback(PersonalRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(DataEntity entity) {
        PersonalRegistActivity.getSalaryView(activity).setText(entity.getKey());
        PersonalRegistActivity.setExpectSalaryValue(activity, String.valueOf(entity.getVal()));
    }
}
