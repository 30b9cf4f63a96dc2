/*
 * Turns company page tab selections into content switches by comparing each tab's text with string
 * resources: the jobs tab switches to index 0, the content tab to index 1.
 */
package app.ui.listener;

import android.support.design.widget.TabLayout;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.CompanyActivity;

public class CompanyTabListener implements TabLayout.OnTabSelectedListener {

    public final CompanyActivity companyActivity;

    public CompanyTabListener(CompanyActivity activity) {
        companyActivity = activity;

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Matching uses the displayed text, so a tab whose text equals neither resource switches
        // nothing; contentEquals accepts the tab's CharSequence directly.
        if (companyActivity.getResources().getString(R.string.tab_company_jobs).contentEquals(tab.getText())) {
            CompanyActivity.switchTab(companyActivity, 0);
        } else if (companyActivity.getResources().getString(R.string.tab_company_content).contentEquals(tab.getText())) {
            CompanyActivity.switchTab(companyActivity, 1);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
