/*
 * Handles a pick in a job release popup by showing the item's key in tvAutoUpdate and storing its
 * value under autoUpdate in the host's job JSON. It then closes the popup.
 */
package app.company.callback;

import app.ui.picker2.BasePopupSelector;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.ui.activity.company.JobReleaseActivity;

import org.json.JSONException;

public class AutoUpdateSelectListener implements BasePopupSelector.OnItemSelectedListener {
    final JobReleaseActivity host;
    final BasePopupSelector picker;

    public AutoUpdateSelectListener(JobReleaseActivity host,BasePopupSelector picker) {
        this.host = host;
        this.picker = picker;
    }


    @Override
    public void onItemSelected(DataEntity item) {
        host.tvAutoUpdate.setText(item.getKey());
        try {
            host.job.put("autoUpdate", item.getVal());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The popup is dismissed even when the put fails, because the exception is only printed.
        picker.dismissPopup();
    }
}
