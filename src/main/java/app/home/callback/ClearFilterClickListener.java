/*
 * Resets the discover screen's filters when clicked, but only if AppUtils allows the action. It
 * blanks the five visible filter fields and shows a short toast. It then clears the stored filter
 * values, restores the default salary, city and page, and asks the fragment to reload.
 */
package app.home.callback;

import android.view.View;
import android.widget.Toast;

import app.network.util.AppUtils;

import com.pelnono.xxrcw.ui.activity.fragment.DiscoverFragment;

public class ClearFilterClickListener implements View.OnClickListener {
    public final DiscoverFragment fragment;

    public ClearFilterClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isActionAllowed(fragment.getHostContext())) {
            fragment.getAreaText().setText("");
            fragment.getIndustryText().setText("");
            fragment.getMinSalaryInput().setText("");
            fragment.getMaxSalaryInput().setText("");
            fragment.getPhotoText().setText("");
            Toast.makeText(fragment.getActivity(), "清空筛选条件", Toast.LENGTH_SHORT).show();

            /*
             * 清空更多选项
             */
            fragment.setWelfare("");
            fragment.setEducation("");
            fragment.setExperience("");
            fragment.setSex("");
            fragment.setJobCategory("");
            fragment.setKeyword("");
            // Salary goes back to "-1" rather than to an empty string like the other stored
            // filters.
            fragment.setSalary("-1");
            fragment.setMinSalary("");
            fragment.setMaxSalary("");
            fragment.setPhoto("");
            // City code 324 is the same value HomeClearClickListener restores on the home screen.
            fragment.setCityCode(324);
            // The page is reset before triggerRefresh runs, so the refresh sees page 0.
            fragment.setPage(0);
            fragment.triggerRefresh();
        }
    }
}
