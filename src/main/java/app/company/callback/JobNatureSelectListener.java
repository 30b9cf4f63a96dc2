/*
 * Handles a pick in the job-nature popup. The chosen entry's key is shown in the activity's
 * job-type text view, its value is stored under "nature" in the activity's job JSON, and the popup
 * closes.
 */
package app.company.callback;

import app.ui.picker2.BasePopupSelector;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.ui.activity.company.JobReleaseActivity;

import org.json.JSONException;

public class JobNatureSelectListener implements BasePopupSelector.OnItemSelectedListener {
    public final JobReleaseActivity activity;
    public final BasePopupSelector dialog;
    
    public JobNatureSelectListener(JobReleaseActivity activity, BasePopupSelector dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onItemSelected(DataEntity selector) {
        activity.tvJobType.setText(selector.getKey());
        // If the put throws, the error is only printed and the popup still closes.
        try {
            activity.job.put("nature", selector.getVal());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dialog.dismissPopup();
    }
}
