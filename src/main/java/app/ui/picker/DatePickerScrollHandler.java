package app.ui.picker;

import android.os.Handler;
import android.os.Message;

import com.pelnono.library.view.DatePickerView;

public class DatePickerScrollHandler extends Handler {

    public final DatePickerView view;

    public DatePickerScrollHandler(DatePickerView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {

        // Snaps to exactly 0 once within 10 of it, so a step never overshoots past zero.
        if (Math.abs(DatePickerView.a(this.view)) < 10f) {
            DatePickerView.a(this.view, 0f);
            if (DatePickerView.b(this.view) != null) {
                DatePickerView.b(this.view).cancel();
                DatePickerView.a(this.view, null);
                DatePickerView.c(this.view);
            }
        } else {
            // a / |a| is the sign, so each message moves the value 10 toward zero: 25, 15, 5, then
            // snapped to 0.
            DatePickerView.a(this.view, DatePickerView.a(this.view) - DatePickerView.a(this.view) / Math.abs(DatePickerView.a(this.view)) * 10);
        }
        this.view.invalidate();
    }
}
