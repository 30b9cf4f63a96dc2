/*
 * Handles a choice in the age popup of the job release screen. It shows the chosen key in tvAge,
 * stores the value under "age" in the activity's job JSON, and closes the popup.
 */
package app.company.callback;

import app.ui.picker2.BasePopupSelector;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.ui.activity.company.JobReleaseActivity;

import org.json.JSONException;

public class JobReleaseSelectCallback implements BasePopupSelector.OnItemSelectedListener {
    final JobReleaseActivity activity;
    private final BasePopupSelector adapter;

    public JobReleaseSelectCallback(JobReleaseActivity jobReleaseActivity, BasePopupSelector jobReleaseAdapter) {
        activity = jobReleaseActivity;
        adapter = jobReleaseAdapter;
    }

    @Override
    public void onItemSelected(DataEntity data) {
        activity.tvAge.setText(data.getKey());
        // A JSONException from put is only printed. The popup still closes and the label keeps the
        // new text.
        try {
            activity.job.put("age", data.getVal());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter.dismissPopup();
    }
}
