/*
 * Click listener bound to the company registration activity, keeping a final reference to it from
 * the constructor for its onClick handler.
 */
package app.ui.listener;

import android.view.View;

import com.pelnono.xxrcw.ui.activity.CompanyRegistActivity;

public class CompanyRegistEmptyClickListener implements View.OnClickListener {

    public final CompanyRegistActivity companyRegistActivity;

    public CompanyRegistEmptyClickListener(CompanyRegistActivity activity) {
        companyRegistActivity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
