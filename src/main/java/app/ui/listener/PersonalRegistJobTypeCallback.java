/*
 * When an entry is picked in the job type list dialog, its key is shown in the activity's job type
 * field and its value, as a string, is stored in the activity.
 */
package app.ui.listener;

import app.dialog.ListDialog;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

public class PersonalRegistJobTypeCallback implements ListDialog.ItemListener {
    private final PersonalRegistActivity activity;

    public PersonalRegistJobTypeCallback(PersonalRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(DataEntity entity) {
        PersonalRegistActivity.getJobTypeView(activity).setText(entity.getKey());
        PersonalRegistActivity.setJobTypeValue(activity, String.valueOf(entity.getVal()));
    }
}
