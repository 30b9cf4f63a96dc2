/*
 * Reformats the field on each edit and keeps the view's helpers in step. afterTextChanged rebuilds
 * the text from its digits; when the result differs, it writes the result back and returns, and
 * the nested call caused by setText does the remaining work on the final text. That pass shows or
 * hides the clear button and animates the label between hint and top message. It also keeps a
 * state on PhoneInputEditText (0 down, 1 up) and hands exactly 11 digits to the success listener.
 */
package lib.shared.base.widget.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.pelnono.xxrcw.ui.widget.PhoneInputEditText;

/**
 * Groups the typed digits as "138 0013 8000", shows the clear button while there is text, moves
 * the label above the field while there is text (when the top message is on) and reports a
 * complete 11-digit number to the success listener.
 */
public class PhoneTextWatcher implements TextWatcher {

    public static final int PHONE_LENGTH = 11;

    public final PhoneInputEditText phoneInput;

    public PhoneTextWatcher(PhoneInputEditText phoneInput) {
        this.phoneInput = phoneInput;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        EditText editText = PhoneInputEditText.getEtPhone(phoneInput);
        // Anything but digits is dropped, so pasted "138-0013-8000" yields 13800138000 and is
        // shown as "138 0013 8000"; more than 11 digits are still grouped, the extra ones after
        // the second space.
        String digits = s.toString().replaceAll("[^0-9]", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        if (!grouped.toString().equals(s.toString())) {
            // setText runs this watcher again with the grouped text, which then passes this check.
            editText.setText(grouped.toString());
            // setText moves the cursor to the start, so it is put back at the end.
            editText.setSelection(grouped.length());
            return;
        }

        PhoneInputEditText.getIvPhoneClear(phoneInput).setVisibility(digits.isEmpty() ? View.GONE : View.VISIBLE);

        if (PhoneInputEditText.isShowTopMessage(phoneInput)) {
            int[] window = PhoneInputEditText.getWindowLocation(phoneInput);
            int[] screen = PhoneInputEditText.getScreenLocation(phoneInput);
            float[] sizes = PhoneInputEditText.getTextSizes(phoneInput);
            // Offset between the field's window and screen positions; appearing text animates
            // dx/dy and sizes[0] to sizes[1] in one order, and clearing runs both the other way.
            float dx = window[0] - screen[0];
            float dy = window[1] - screen[1];
            // The state check makes each transition run once, not on every keystroke.
            if (!digits.isEmpty() && PhoneInputEditText.getState(phoneInput) == 0) {
                PhoneInputEditText.getTvToMessage(phoneInput).setText(PhoneInputEditText.getTopMessage(phoneInput));
                PhoneInputEditText.startAnimation(phoneInput, dx, 0, dy, 0, sizes[0], sizes[1]);
                PhoneInputEditText.setState(phoneInput, 1);
            } else if (digits.isEmpty() && PhoneInputEditText.getState(phoneInput) == 1) {
                PhoneInputEditText.getTvToMessage(phoneInput).setText(PhoneInputEditText.getHint(phoneInput));
                PhoneInputEditText.startAnimation(phoneInput, 0, dx, 0, dy, sizes[1], sizes[0]);
                PhoneInputEditText.setState(phoneInput, 0);
            }
        }

        // Reported on every pass that ends with exactly 11 digits.
        if (digits.length() == PHONE_LENGTH && PhoneInputEditText.getSuccessListener(phoneInput) != null) {
            PhoneInputEditText.getSuccessListener(phoneInput).onSuccess(digits);
        }
    }
}
