/*
 * Parses the chosen text as a year, sets it on the picker's selected calendar, then calls
 * yearChange so the picker can react to the new year.
 */
package app.ui.picker;

import com.pelnono.library.view.CustomDatePicker;
import com.pelnono.library.view.DatePickerView;

import java.util.Calendar;

public class YearChangeListener implements DatePickerView.OnSelectListener {

    public final CustomDatePicker picker;

    public YearChangeListener(CustomDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onSelect(String text) {
        CustomDatePicker.getSelectedCalendar(this.picker).set( Calendar.YEAR, Integer.parseInt(text) );
        CustomDatePicker.yearChange(this.picker);
    }

}
