/*
 * Turns a tab selection on the company invitation screen into an invitation state, resets paging
 * on the activity, then asks it to reload. State, page and page size are written through setters
 * before reloadInvitations() runs. Unselect and reselect events do nothing.
 */
package app.company.callback;

import android.support.design.widget.TabLayout;

import app.network.util.AppUtils;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.company.CompanyInvitationActivity;

public class CompanyInvitationTabListener implements TabLayout.OnTabSelectedListener {

    public final CompanyInvitationActivity activity;

    public CompanyInvitationTabListener(CompanyInvitationActivity activity) {
        this.activity = activity;
    }

    // Picks the invitation state matching the tab's text, resets paging and reloads the list.
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Stops before touching any state when AppUtils refuses the action, so no reload happens
        // either.
        if (!AppUtils.isActionAllowed(activity.getActivityContext())) {
            return;
        }
        // Labels are compared against string resources, so matching follows the displayed
        // language. For example, a tab whose text equals tab_view_state_02 gives state 2, page 0
        // and page size 10, while the "all" tab uses state -1.
        if (activity.getResources().getString(R.string.tab_view_state_all).contentEquals(tab.getText())) {
            activity.setState(-1);
            activity.setPage(0);
            activity.setPageSize(10);
        } else if (activity.getResources().getString(R.string.tab_view_state_0).contentEquals(tab.getText())) {
            activity.setState(0);
            activity.setPage(0);
            activity.setPageSize(10);
        } else if (activity.getResources().getString(R.string.tab_view_state_01).contentEquals(tab.getText())) {
            activity.setState(1);
            activity.setPage(0);
            activity.setPageSize(10);
        } else if (activity.getResources().getString(R.string.tab_view_state_02).contentEquals(tab.getText())) {
            activity.setState(2);
            activity.setPage(0);
            activity.setPageSize(10);
        } else if (activity.getResources().getString(R.string.tab_view_state_03).contentEquals(tab.getText())) {
            activity.setState(3);
            activity.setPage(0);
            activity.setPageSize(10);
        }
        // Runs even when no label matched, so the reload then uses the previous state and page
        // unchanged.
        activity.reloadInvitations();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
