/*
 * Parses the chosen text and writes it into the picker's selected calendar as HOUR_OF_DAY, the
 * 0–23 field, then calls hourChange so the picker can react to the new hour.
 */
package app.ui.picker;

import com.pelnono.library.view.CustomDatePicker;
import com.pelnono.library.view.DatePickerView;

import java.util.Calendar;

public class HourChangeListener implements DatePickerView.OnSelectListener {

    public final CustomDatePicker picker;

    public HourChangeListener(CustomDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onSelect(String text) {
        CustomDatePicker.getSelectedCalendar(this.picker).set( Calendar.HOUR_OF_DAY, Integer.parseInt(text) );
        CustomDatePicker.hourChange(this.picker);
    }

}
