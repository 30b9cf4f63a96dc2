/*
 * Saves the company registration form on click. The keyboard is hidden first, unconditionally.
 * Save runs only if the action gate allows the click and the activity reports its input as valid,
 * so invalid input never reaches save.
 */
package app.ui.listener;

import android.view.View;

import app.network.util.AppUtils;

import com.pelnono.xxrcw.ui.activity.CompanyRegistActivity;

public class CompanyRegistSaveClickListener implements View.OnClickListener {
    private final CompanyRegistActivity activity;

    public CompanyRegistSaveClickListener(CompanyRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(CompanyRegistActivity.getContext(activity), v);
        if (AppUtils.isActionAllowed(CompanyRegistActivity.getContext(activity))) {
            if (CompanyRegistActivity.isInputValid(activity)) {
                CompanyRegistActivity.save(activity);
            }
        }
    }
}
