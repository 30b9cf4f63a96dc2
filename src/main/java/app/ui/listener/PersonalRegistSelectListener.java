/*
 * Applies a choice from the job experience list dialog: the item's key becomes the visible text,
 * and its value, turned into a string, is stored on the activity as the experience.
 */
package app.ui.listener;

import app.dialog.ListDialog;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

public class PersonalRegistSelectListener implements ListDialog.ItemListener {

    public final PersonalRegistActivity personalRegistActivity;

    public PersonalRegistSelectListener(PersonalRegistActivity activity) {
        personalRegistActivity = activity;
    }

    @Override
    public void onItemSelected(DataEntity dataEntity) {
        PersonalRegistActivity.getJobExpView(personalRegistActivity).setText(dataEntity.getKey());
        PersonalRegistActivity.setExp(personalRegistActivity, String.valueOf(dataEntity.getVal()));
    }
}
