/*
 * Parses the text chosen in the day column as a number, writes it into the picker's selected
 * calendar as the day of month, then calls dayChange so the picker can react.
 */
package app.ui.picker;

import com.pelnono.library.view.CustomDatePicker;
import com.pelnono.library.view.DatePickerView;

import java.util.Calendar;

public class DayChangeListener implements DatePickerView.OnSelectListener {

    public final CustomDatePicker picker;

    public DayChangeListener(CustomDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onSelect(String text) {
        CustomDatePicker.getSelectedCalendar(this.picker).set( Calendar.DAY_OF_MONTH, Integer.parseInt(text) );
        CustomDatePicker.dayChange(this.picker);
    }

}
