package app.ui.picker;

import com.pelnono.library.view.CustomDatePicker;

/**
 * Wraps the static hourChange call as a Runnable for deferred execution.
 */
public class HourScrollTask implements Runnable {

    public final CustomDatePicker picker;

    public HourScrollTask(CustomDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void run() {
        CustomDatePicker.hourChange(this.picker);
    }
}
