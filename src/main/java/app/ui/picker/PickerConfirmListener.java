/*
 * Confirms the choice: the selected calendar's time is handed as a Date to the picker's callback,
 * and then the dialog is dismissed.
 */
package app.ui.picker;

import android.view.View;

import com.pelnono.library.view.CustomDatePicker;

public class PickerConfirmListener implements View.OnClickListener {

    public final CustomDatePicker picker;

    public PickerConfirmListener(CustomDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        // The callback runs before dismiss, while the dialog is still showing.
        CustomDatePicker.getCallback(this.picker).onTimeSelected(CustomDatePicker.getSelectedCalendar(this.picker).getTime());
        CustomDatePicker.getDialog(this.picker).dismiss();
    }

}
