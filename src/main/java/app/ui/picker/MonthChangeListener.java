/*
 * Applies a month chosen as 1-based text to the picker's selected calendar, then calls monthChange
 * so the picker can react.
 */
package app.ui.picker;

import com.pelnono.library.view.CustomDatePicker;
import com.pelnono.library.view.DatePickerView;

import java.util.Calendar;

public class MonthChangeListener implements DatePickerView.OnSelectListener {

    public final CustomDatePicker picker;

    public MonthChangeListener(CustomDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onSelect(String text) {
        // 先将日重置为1，避免设置月份时因目标月天数不足而进位到下个月
        CustomDatePicker.getSelectedCalendar(this.picker).set(Calendar.DAY_OF_MONTH,1);
        // Calendar months count from 0, so the text "3" sets MONTH to 2, which is March.
        CustomDatePicker.getSelectedCalendar(this.picker).set( Calendar.MONTH, Integer.parseInt(text) - 1);
        CustomDatePicker.monthChange(this.picker);
    }

}
