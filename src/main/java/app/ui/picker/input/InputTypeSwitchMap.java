/*
 * Maps each VCInputType constant, by ordinal, to a case number for switching: NUMBERPASSWORD to 1,
 * TEXT to 2, TEXTPASSWORD to 3, and any other constant to 0.
 */
package app.ui.picker.input;

import com.pelnono.library.view.vciiv.VerificationCodeInputView;

public class InputTypeSwitchMap {

    // VCInputType 各取值对应的 switch 分支序号
    public static final int[] VC_INPUT_TYPE_SWITCH_MAP = new int[VerificationCodeInputView.VCInputType.values().length];

    static {
        // Each assignment has its own try, so a constant missing from the enum at run time is
        // skipped and does not stop class initialisation.
        try {
            VC_INPUT_TYPE_SWITCH_MAP[VerificationCodeInputView.VCInputType.NUMBERPASSWORD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            VC_INPUT_TYPE_SWITCH_MAP[VerificationCodeInputView.VCInputType.TEXT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            VC_INPUT_TYPE_SWITCH_MAP[VerificationCodeInputView.VCInputType.TEXTPASSWORD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
