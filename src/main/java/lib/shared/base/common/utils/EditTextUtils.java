package lib.shared.base.common.utils;

import android.widget.EditText;

public class EditTextUtils {

    /**
     * The phone number typed into the field, without the spaces that group its digits.
     */
    public static String getPhoneNumber(EditText editText) {
        return editText.getText().toString().replace(" ", "");
    }
}
