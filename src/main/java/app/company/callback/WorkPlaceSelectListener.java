/*
 * Applies a city picked in CitySelectionActivity to the job being released. The city name goes to
 * tvCity, and the dot code and parent id are stored in the job JSON under workPlace and
 * provinceid.
 */
package app.company.callback;

import com.ma.app.mindexselection.activity.CitySelectionActivity;
import com.ma.app.mindexselection.model.AreaDotBean;
import com.pelnono.xxrcw.ui.activity.company.JobReleaseActivity;

import org.json.JSONException;

public class WorkPlaceSelectListener implements CitySelectionActivity.OnCitySelectedListener {
    final JobReleaseActivity host;

    public WorkPlaceSelectListener(JobReleaseActivity host) {
        this.host = host;
    }


    @Override
    public void onCitySelected(AreaDotBean dot) {
        host.tvCity.setText(dot.getDotName());
        try {
            host.job.put("workPlace", dot.getDotCode());
            // If the first put fails, provinceid is skipped, because both puts share one try
            // block.
            host.job.put("provinceid", dot.getParentId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
