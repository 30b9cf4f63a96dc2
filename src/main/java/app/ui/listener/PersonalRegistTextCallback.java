package app.ui.listener;

import app.dialog.ListDialog;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

public class PersonalRegistTextCallback implements ListDialog.ItemListener {
    private final PersonalRegistActivity activity;

    public PersonalRegistTextCallback(PersonalRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(DataEntity entity) {
        PersonalRegistActivity.getTextOptionView(activity).setText(entity.getKey());
        PersonalRegistActivity.setTextOptionValue(activity, String.valueOf(entity.getVal()));
    }
}
