/*
 * Drives the snap-back of a DatePickerView's scroll offset. Each message moves the offset 10 units
 * toward zero and redraws the view. Once the offset is within 10 of zero, it is set to exactly
 * zero, the view's timer task is stopped and the selection is fired.
 */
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

        // Example: an offset of 25 becomes 15, then 5, and at 5 it snaps to 0 and the selection
        // fires; -25 climbs the same way.
        if (Math.abs(DatePickerView.getMoveLen(this.view)) < 10f) {
            DatePickerView.setMoveLen(this.view, 0f);
            // The null check makes the selection fire once even if messages still arrive after the
            // task is cancelled and cleared.
            if (DatePickerView.getTimerTask(this.view) != null) {
                DatePickerView.getTimerTask(this.view).cancel();
                DatePickerView.setTimerTask(this.view, null);
                DatePickerView.performSelect(this.view);
            }
        } else {
            // moveLen / |moveLen| is the sign, +1 or -1, so this subtracts 10 in the offset's own
            // direction; the guard above keeps the divisor non-zero.
            DatePickerView.setMoveLen(this.view, DatePickerView.getMoveLen(this.view) - DatePickerView.getMoveLen(this.view) / Math.abs(DatePickerView.getMoveLen(this.view)) * 10);
        }
        this.view.invalidate();
    }
}
