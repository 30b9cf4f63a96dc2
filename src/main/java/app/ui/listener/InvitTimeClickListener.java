/*
 * Opens a date-and-time picker for the interview slot, limited to the range from offset 0 to
 * offset 30 returned by DateOffsetUtils. The chosen time is stored both on screen and in the
 * activity's invitation object.
 */
package app.ui.listener;

import android.view.View;

import app.ui.menu.DateOffsetUtils;
import app.network.util.AppUtils;

import com.pelnono.library.view.CustomDatePicker;
import com.pelnono.xxrcw.ui.activity.InvitActivity;

public class InvitTimeClickListener implements View.OnClickListener {
    public final InvitActivity activity;

    public InvitTimeClickListener(InvitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String endDate;
        String startDate;
        startDate = AppUtils.formatDate(DateOffsetUtils.getOffsetDate(0), "yyyy-MM-dd HH:mm");
        endDate = AppUtils.formatDate(DateOffsetUtils.getOffsetDate(30), "yyyy-MM-dd HH:mm");
        // The picked time is written twice: as display text ("yyyy年MM月dd日" and "HH:mm") in the
        // views, and as "yyyy-MM-dd" and "HH:mm" on the invitation, which InvitSubmitListener
        // later sends.
        InvitActivity.setDatePicker(activity, new CustomDatePicker(InvitActivity.getContext(activity), result -> {
            InvitActivity.getDateView(activity).setText(AppUtils.formatDate(result, "yyyy年MM月dd日"));
            InvitActivity.getTimeView(activity).setText(AppUtils.formatDate(result, "HH:mm"));
            InvitActivity.getInvitation(activity).setDate(AppUtils.formatDate(result, "yyyy-MM-dd"));
            InvitActivity.getInvitation(activity).setTiime(AppUtils.formatDate(result, "HH:mm"));
        }, startDate, endDate));
        // The new picker is stored on the activity first, so these calls configure that same
        // instance. It opens at the start of the range, with time selection on and looping off.
        InvitActivity.getDatePicker(activity).setShowTime(true);
        InvitActivity.getDatePicker(activity).setIsLoop(false);
        InvitActivity.getDatePicker(activity).show(startDate);
    }
}
