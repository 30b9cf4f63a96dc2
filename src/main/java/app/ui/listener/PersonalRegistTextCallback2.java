package app.ui.listener;

import app.dialog.ListDialog;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

public class PersonalRegistTextCallback2 implements ListDialog.ItemListener {
    private final PersonalRegistActivity activity;

    public PersonalRegistTextCallback2(PersonalRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(DataEntity entity) {
        PersonalRegistActivity.getTextOption2View(activity).setText(entity.getKey());
        PersonalRegistActivity.setTextOption2Value(activity, String.valueOf(entity.getVal()));
    }
}
