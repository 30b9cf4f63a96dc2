package app.ui.picker;

import com.pelnono.library.view.CustomDatePicker;
import com.pelnono.library.view.DatePickerView;

import java.util.Calendar;

public class DayChangeListener implements DatePickerView.b_2 {

    public final CustomDatePicker picker;

    public DayChangeListener(CustomDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void n(String text) {
        // The text must parse as an integer, or NumberFormatException is thrown.
        CustomDatePicker.b(this.picker).set( Calendar.DAY_OF_MONTH, Integer.parseInt(text) );
        CustomDatePicker.f(this.picker);
    }

}
