/*
 * Takes the date chosen in the picker and keeps it in host.edate. It shows the date formatted with
 * host.format and stores it in the job JSON under endDate.
 */
package app.company.callback;

import app.network.util.DateUtils;

import com.pelnono.library.view.CustomDatePicker;
import com.pelnono.xxrcw.ui.activity.company.JobReleaseActivity;

import java.util.Date;

import org.json.JSONException;

public class EndDateSelectListener implements CustomDatePicker.OnDateSelectedListener{
    final JobReleaseActivity host;

    public EndDateSelectListener(JobReleaseActivity host) {
        this.host = host;
    }


    @Override
    public void onDateSelected(Date date) {
        host.edate=date;
        host.tvEndDate.setText(host.format.format(date));
        try {
            // The date is formatted and then parsed back as yyyy-MM-dd into a timestamp, so this
            // relies on host.format producing that pattern.
            host.job.put("endDate", DateUtils.parseToTimestamp(host.format.format(date), "yyyy-MM-dd"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
