/*
 * Routes a click on the company registration back control to the activity's static goBack step,
 * using the activity passed in at construction.
 */
package app.ui.listener;

import android.view.View;

import com.pelnono.xxrcw.ui.activity.CompanyRegistActivity;

public class CompanyRegistBackClickListener implements View.OnClickListener {
    private final CompanyRegistActivity activity;

    public CompanyRegistBackClickListener(CompanyRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CompanyRegistActivity.goBack(activity);
    }
}
