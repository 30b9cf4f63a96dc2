package app.ui.picker;

import com.pelnono.library.view.CustomDatePicker;

/**
 * Wraps the static dayChange call as a Runnable for deferred execution.
 */
public class DayScrollTask implements Runnable {

    public final CustomDatePicker picker;

    public DayScrollTask(CustomDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void run() {
        CustomDatePicker.dayChange(this.picker);
    }
}
