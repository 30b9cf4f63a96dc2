/*
 * Receives an area picked in a list dialog and copies it into the company registration screen. The
 * entry's key becomes the visible text, and its value becomes the numeric area id.
 */
package app.ui.listener;

import app.dialog.ListDialog;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.ui.activity.CompanyRegistActivity;

public class CompanyRegistAreaCallback implements ListDialog.ItemListener {
    private final CompanyRegistActivity activity;

    public CompanyRegistAreaCallback(CompanyRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(DataEntity entity) {
        CompanyRegistActivity.getAreaView(activity).setText(entity.getKey());
        // The value is narrowed to int; a null value would throw here, after the text has already
        // been set.
        CompanyRegistActivity.setAreaId(activity, entity.getVal().intValue());
    }
}
