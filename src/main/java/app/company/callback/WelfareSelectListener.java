/*
 * Receives the dialog's result for the job release screen. The full chosen list goes to
 * host.welfareTags, while the single entity's key is shown in tvWelfare and its value string is
 * stored under welfire in the job JSON.
 */
package app.company.callback;

import app.ui.picker2.SelectDialog;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.ui.activity.company.JobReleaseActivity;

import java.util.ArrayList;

import org.json.JSONException;

public class WelfareSelectListener implements SelectDialog.OnSelectListener {
    final JobReleaseActivity host;

    public WelfareSelectListener(JobReleaseActivity host) {
        this.host = host;
    }


    @Override
    public void onSelected(DataEntity entity, ArrayList<DataEntity> list) {
        // The list is kept by reference, so later changes to it also show in host.welfareTags.
        host.welfareTags=list;
        host.tvWelfare.setText(entity.getKey());
        try {
            host.job.put("welfire", entity.getValString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
