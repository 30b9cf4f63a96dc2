/*
 * Applies a company type chosen in a list dialog to the registration screen. The entry's key is
 * shown as text, and its value, narrowed to int, is stored as the type id.
 */
package app.ui.listener;

import app.dialog.ListDialog;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.ui.activity.CompanyRegistActivity;

public class CompanyRegistTypeCallback implements ListDialog.ItemListener {
    private final CompanyRegistActivity activity;

    public CompanyRegistTypeCallback(CompanyRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(DataEntity entity) {
        CompanyRegistActivity.getTypeView(activity).setText(entity.getKey());
        CompanyRegistActivity.setTypeId(activity, entity.getVal().intValue());
    }
}
