/*
 * Opens a date-only picker for the resume birthday, bounded from a fixed start string up to the
 * current minute. On selection it writes the date into the birthday view in one format and into
 * the base-info object in another, both formats taken from the activity.
 */
package app.ui.listener;

import android.view.View;

import app.network.util.AppUtils;

import com.pelnono.library.view.CustomDatePicker;
import com.pelnono.xxrcw.ui.activity.ResumeEditorBaseinfoActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BirthdayClickListener implements View.OnClickListener {
    public final ResumeEditorBaseinfoActivity activity;

    public BirthdayClickListener(ResumeEditorBaseinfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Returns before any picker is built when AppUtils.isActionAllowed rejects the activity's
        // context.
        if (!AppUtils.isActionAllowed(ResumeEditorBaseinfoActivity.getContext(activity))) return;

        // The upper bound uses the same yyyy-MM-dd HH:mm pattern as the fixed lower bound string,
        // so the picker gets both bounds in one format.
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        // The picker is stored on the activity first, because the following lines read it back
        // through getDatePicker.
        ResumeEditorBaseinfoActivity.setDatePicker(activity, new CustomDatePicker(ResumeEditorBaseinfoActivity.getContext(activity), date -> {
            ResumeEditorBaseinfoActivity.getBirthdayView(activity).setText(ResumeEditorBaseinfoActivity.getChineseDateFormat(activity).format(date));
            ResumeEditorBaseinfoActivity.getBaseInfo(activity).setBirthday(ResumeEditorBaseinfoActivity.getDateFormat(activity).format(date));
        }, "1970-01-01 00:00", today));

        ResumeEditorBaseinfoActivity.getDatePicker(activity).setShowTime(false);
        ResumeEditorBaseinfoActivity.getDatePicker(activity).setIsLoop(false);
        ResumeEditorBaseinfoActivity.getDatePicker(activity).show(ResumeEditorBaseinfoActivity.getToday(activity));
    }
}
