/*
 * Applies the first menu entry chosen in an action sheet to the personal registration screen. Its
 * name becomes the menu text, and its flag and id are stored on the activity.
 */
package app.ui.listener;

import app.dialog.ActionSheetDialogBuilder;

import com.pelnono.library.entity.MenuModel;
import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

public class PersonalRegistMenuCallback implements ActionSheetDialogBuilder.OnMenuSelectListener {
    private final PersonalRegistActivity activity;

    public PersonalRegistMenuCallback(PersonalRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(MenuModel... models) {
        // Only models[0] is read, so extra selections are ignored, and an empty selection throws
        // before anything is set.
        PersonalRegistActivity.getMenuView(activity).setText(models[0].name);
        PersonalRegistActivity.setMenuFlag(activity, models[0].flag);
        PersonalRegistActivity.setTypeId(activity, models[0].id);
    }
}
