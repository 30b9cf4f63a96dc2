/*
 * Empties the phone field through the getEtPhone accessor; because setText notifies text watchers,
 * an attached PhoneTextWatcher then hides the clear button and moves the label back.
 */
package lib.shared.base.widget.listener;

import android.view.View;

import com.pelnono.xxrcw.ui.widget.PhoneInputEditText;

/**
 * The clear button empties the phone field.
 */
public class ClearButtonClickListener implements View.OnClickListener {

    public final PhoneInputEditText phoneInput;

    public ClearButtonClickListener(PhoneInputEditText phoneInput) {
        this.phoneInput = phoneInput;
    }

    @Override
    public void onClick(View v) {
        PhoneInputEditText.getEtPhone(phoneInput).setText("");
    }
}
