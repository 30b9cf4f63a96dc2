/*
 * Click listener that closes the company registration screen by finishing its activity, returning
 * the user to the screen below it in the task.
 */
package app.ui.listener;

import android.view.View;

import com.pelnono.xxrcw.ui.activity.CompanyRegistActivity;

public class CompanyRegistBackListener implements View.OnClickListener {

    public final CompanyRegistActivity companyRegistActivity;

    public CompanyRegistBackListener(CompanyRegistActivity activity) {
        companyRegistActivity = activity;
    }

    @Override
    public void onClick(View v) {
        companyRegistActivity.finish();
    }
}
