/*
 * Handles a choice from the recruit-count popup on the job release screen: the item's key is shown
 * in the count view, its value is stored in the job JSON under recreuisNum, and the popup is
 * closed.
 */
package app.company.callback;

import app.ui.picker2.BasePopupSelector;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.ui.activity.company.JobReleaseActivity;

import org.json.JSONException;

public class RecruitNumSelectCallback implements BasePopupSelector.OnItemSelectedListener {
    /**
     * The Activity.
     */
    public final JobReleaseActivity activity;
    public final BasePopupSelector choiceAdapter;

    public RecruitNumSelectCallback(JobReleaseActivity activity, BasePopupSelector choiceAdapter) {

        this.activity = activity;
        this.choiceAdapter = choiceAdapter;
    }

    @Override
    public void onItemSelected(DataEntity item) {
        activity.tvRecruitNum.setText(item.getKey());
        try {
            // A JSONException here is only printed, so the popup still closes.
            activity.job.put("recreuisNum", item.getVal());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        choiceAdapter.dismissPopup();
    }
}
