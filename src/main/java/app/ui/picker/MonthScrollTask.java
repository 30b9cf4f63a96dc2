package app.ui.picker;

import com.pelnono.library.view.CustomDatePicker;

/**
 * Wraps the static monthChange call as a Runnable for deferred execution.
 */
public class MonthScrollTask implements Runnable {

    public final CustomDatePicker picker;

    public MonthScrollTask(CustomDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void run() {
        CustomDatePicker.monthChange(this.picker);
    }

}
