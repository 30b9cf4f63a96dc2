/*
 * Copies a two-level menu pick from an action-sheet dialog into JobReleaseActivity. The first
 * item's name goes to the job-name text view, and that name and id, plus the second item's id, are
 * written into the activity's shared job JSON.
 */
package app.company.callback;

import app.dialog.ActionSheetDialogBuilder;
import app.network.util.DebugLog;

import com.pelnono.library.entity.MenuModel;
import com.pelnono.xxrcw.ui.activity.company.JobReleaseActivity;

import org.json.JSONException;

public class JobCategorySelectListener implements ActionSheetDialogBuilder.OnMenuSelectListener {
    public final JobReleaseActivity activity;
    
    public JobCategorySelectListener(JobReleaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSelected(MenuModel... menuItems) {
        // A selection of fewer than two items changes nothing, and items past index 1 are ignored.
        if (menuItems.length > 1) {
            DebugLog.logError("com", "0000" + menuItems[0].name.toString() + "11111" + menuItems[1].toString());
            activity.tvJobName.setText(menuItems[0].name);
            int category2 = menuItems[0].id;
            int category1 = menuItems[1].id;
            
            try {
                activity.job.put("job_name", menuItems[0].name);
                activity.job.put("job1", category2);
                activity.job.put("job1_son", category1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
