package app.ui.picker;

import com.pelnono.library.view.CustomDatePicker;
import com.pelnono.library.view.DatePickerView;

import java.util.Calendar;

public class YearChangeListener implements DatePickerView.b_2 {

    public final CustomDatePicker picker;

    public YearChangeListener(CustomDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void n(String text) {
        CustomDatePicker.b(this.picker).set( Calendar.YEAR, Integer.parseInt(text) );
        CustomDatePicker.d(this.picker);
    }

}
