/*
 * Maps the selected tab of the applied-jobs screen to a view-state filter and reloads the list.
 * Tab text is compared with string resources: the "all" tab sets filter -1 and the state tabs set
 * 0 to 3. Each match also resets paging to page 0 with 10 items.
 */
package app.personal.listener;

import android.support.design.widget.TabLayout;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.personal.ApplyJobsActivity;

public class ApplyJobsTabListener implements TabLayout.OnTabSelectedListener {
    private final ApplyJobsActivity applyJobsActivity;

    public ApplyJobsTabListener(ApplyJobsActivity applyJobsActivity) {
        this.applyJobsActivity = applyJobsActivity;
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        String state_all = applyJobsActivity.getResources().getString(R.string.tab_view_state_all);
        // Matching is by visible text, so changing a tab label without changing the matching
        // resource string, or the reverse, breaks the mapping.
        if (state_all.contentEquals(tab.getText())){
            ApplyJobsActivity.setStateFilter(applyJobsActivity, -1);
            ApplyJobsActivity.setPageIndex(applyJobsActivity, 0);
            ApplyJobsActivity.setPageSize(applyJobsActivity, 10);
        }else {
            String state_0 = applyJobsActivity.getResources().getString(R.string.tab_view_state_0);
            if (state_0.contentEquals(tab.getText())){
                ApplyJobsActivity.setStateFilter(applyJobsActivity, 0);
                ApplyJobsActivity.setPageIndex(applyJobsActivity, 0);
                ApplyJobsActivity.setPageSize(applyJobsActivity, 10);
            }else {
                String state_1 = applyJobsActivity.getResources().getString(R.string.tab_view_state_1);
                if (state_1.contentEquals(tab.getText())){
                    ApplyJobsActivity.setStateFilter(applyJobsActivity, 1);
                    ApplyJobsActivity.setPageIndex(applyJobsActivity, 0);
                    ApplyJobsActivity.setPageSize(applyJobsActivity, 10);
                }else {
                    String state_2 = applyJobsActivity.getResources().getString(R.string.tab_view_state_2);
                    if (state_2.contentEquals(tab.getText())){
                        ApplyJobsActivity.setStateFilter(applyJobsActivity, 2);
                        ApplyJobsActivity.setPageIndex(applyJobsActivity, 0);
                        ApplyJobsActivity.setPageSize(applyJobsActivity, 10);
                    }else {
                        String state_3 = applyJobsActivity.getResources().getString(R.string.tab_view_state_3);
                        // Text that matches none of the resources leaves filter and paging as they
                        // were, yet the list below is still reloaded.
                        if (state_3.contentEquals(tab.getText())){
                            ApplyJobsActivity.setStateFilter(applyJobsActivity, 3);
                            ApplyJobsActivity.setPageIndex(applyJobsActivity, 0);
                            ApplyJobsActivity.setPageSize(applyJobsActivity, 10);
                        }
                    }
                }
            }
        }
        // Runs on every selection, so after a match the reload starts from the first page; e.g.
        // picking the state 2 tab requests page 0 of 10 items filtered to 2.
        ApplyJobsActivity.reloadApplyList(applyJobsActivity);
    }

    /**
     * Unselect and reselect do nothing, so tapping the current tab again does not reload.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
