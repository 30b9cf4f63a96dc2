/*
 * Receives the chosen start date and keeps it in host.sdate. It shows the date through host.format
 * and records it in the job JSON under startDate.
 */
package app.company.callback;

import app.network.util.DateUtils;

import com.pelnono.library.view.CustomDatePicker;
import com.pelnono.xxrcw.ui.activity.company.JobReleaseActivity;

import java.util.Date;

import org.json.JSONException;

public class StartDateSelectListener implements CustomDatePicker.OnDateSelectedListener{
    final JobReleaseActivity host;

    public StartDateSelectListener(JobReleaseActivity host) {
        this.host = host;
    }


    @Override
    public void onDateSelected(Date date) {
        host.sdate=date;
        host.tvStartDate.setText(host.format.format(date));
        try {
            // The timestamp comes from formatting the date and parsing it back as yyyy-MM-dd,
            // which works only while host.format yields that pattern.
            host.job.put("startDate", DateUtils.parseToTimestamp(host.format.format(date), "yyyy-MM-dd"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
