/*
 * Handles a choice from the arrival-time popup on the job release screen: the item's key is shown
 * in the arrival-time view, its value is stored under arrivalTime in the job JSON, and the popup
 * is closed.
 */
package app.company.callback;

import app.ui.picker2.BasePopupSelector;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.ui.activity.company.JobReleaseActivity;

import org.json.JSONException;

public class ArrivalTimeSelectCallback implements BasePopupSelector.OnItemSelectedListener {
    /**
     * The Activity.
     */
    public final JobReleaseActivity activity;
    public final BasePopupSelector choiceAdapter;

    public ArrivalTimeSelectCallback(JobReleaseActivity activity, BasePopupSelector choiceAdapter) {

        this.activity = activity;
        this.choiceAdapter = choiceAdapter;
    }

    @Override
    public void onItemSelected(DataEntity item) {
        activity.tvArrivalTime.setText(item.getKey());
        try {
            activity.job.put("arrivalTime", item.getVal());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Dismissal runs even when the put fails, because the exception is caught and only
        // printed.
        choiceAdapter.dismissPopup();
    }
}
