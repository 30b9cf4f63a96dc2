/*
 * Writes the chosen minute into the picker's selected calendar; unlike the day, hour, month and
 * year listeners, it triggers no follow-up change call.
 */
package app.ui.picker;

import com.pelnono.library.view.CustomDatePicker;
import com.pelnono.library.view.DatePickerView;

import java.util.Calendar;

public class MinuteChangeListener implements DatePickerView.OnSelectListener {

    public final CustomDatePicker picker;

    public MinuteChangeListener(CustomDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onSelect(String text) {
        CustomDatePicker.getSelectedCalendar(this.picker).set( Calendar.MINUTE, Integer.parseInt(text) );
    }

}
