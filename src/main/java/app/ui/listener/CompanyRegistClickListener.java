package app.ui.listener;

import android.view.View;

import app.network.util.AppUtils;

import com.pelnono.xxrcw.ui.activity.CompanyRegistActivity;

/**
 * Click listener that validates and commits the company registration.
 */
public class CompanyRegistClickListener implements View.OnClickListener {

    public final CompanyRegistActivity activity;


    public CompanyRegistClickListener(CompanyRegistActivity activity) {
        this.activity = activity;
    }

    /**
     * Commits when the action is allowed and the contact is valid.
     */
    @Override
    public void onClick(View view) {
        if (AppUtils.isActionAllowed(activity.getContext())) {
            if (activity.invokeValidateContact()) {
                activity.invokeCommit();
            }
        }
    }

}
