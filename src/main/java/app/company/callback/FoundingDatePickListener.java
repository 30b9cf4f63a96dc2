/*
 * Applies a picked founding date. The date is formatted with the activity's date format, shown in
 * the establish-date view, saved as the activity's default date and shown in a toast. It is then
 * written to infoJson as foundingtime text and as sdate.
 */
package app.company.callback;

import android.widget.Toast;

import app.network.util.DateUtils;

import com.pelnono.library.view.CustomDatePicker;
import com.pelnono.xxrcw.ui.activity.company.CompanyInfoEditActivity;

import java.util.Date;

public class FoundingDatePickListener implements CustomDatePicker.OnDatePickedListener {

    public final CompanyInfoEditActivity activity;

    public FoundingDatePickListener(CompanyInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDatePicked(Date date) {
         CompanyInfoEditActivity.getEstablishDateText(activity).setText(
                 CompanyInfoEditActivity.getDateFormat(activity).format(date));
         CompanyInfoEditActivity.setDefaultDate(activity,
                 CompanyInfoEditActivity.getDateFormat(activity).format(date));
        Toast.makeText(activity, CompanyInfoEditActivity.getDefaultDate(activity), Toast.LENGTH_SHORT).show();

                    activity.infoJson.put("foundingtime", CompanyInfoEditActivity.getDateFormat(activity).format(date));
                    // sdate is the formatted date parsed back with yyyy-MM-dd and divided by 1000,
                    // matching the divided form stored when the info loads.
                    activity.infoJson.put("sdate", DateUtils.parseToTimestamp(CompanyInfoEditActivity.getDateFormat(activity).format(date),
                            "yyyy-MM-dd") / 1000);
    }
}
