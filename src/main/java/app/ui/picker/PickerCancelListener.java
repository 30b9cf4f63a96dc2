/*
 * Closes the picker's dialog without telling its callback, leaving the selected calendar
 * unchanged.
 */
package app.ui.picker;

import android.view.View;

import com.pelnono.library.view.CustomDatePicker;

public class PickerCancelListener implements View.OnClickListener {

    public final CustomDatePicker picker;

    public PickerCancelListener(CustomDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        CustomDatePicker.getDialog(this.picker).dismiss();
    }

}
