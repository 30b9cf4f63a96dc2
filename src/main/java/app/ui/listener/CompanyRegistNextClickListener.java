/*
 * Advances the company registration flow on click. The keyboard is hidden and goNext is called
 * only when the action gate allows it, so a refused click leaves the keyboard open.
 */
package app.ui.listener;

import android.view.View;

import app.network.util.AppUtils;

import com.pelnono.xxrcw.ui.activity.CompanyRegistActivity;

public class CompanyRegistNextClickListener implements View.OnClickListener {
    private final CompanyRegistActivity activity;

    public CompanyRegistNextClickListener(CompanyRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isActionAllowed(CompanyRegistActivity.getContext(activity))) {
            AppUtils.hideKeyboard(CompanyRegistActivity.getContext(activity), v);
            CompanyRegistActivity.goNext(activity);
        }
    }
}
