/*
 * Toggles password visibility on the password-modify screen for two buttons, told apart by view
 * id. The step-2 button flips showPasswordFlag, swaps its eye icon and switches one field between
 * visible and masked input. The step-3 button flips hidePasswordFlag and switches two fields
 * together. Both flags live on the activity, so their state persists between clicks.
 */
package app.ui.listener;

import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.View;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.ModifyPasswordActivity;

public class PasswordEyeClickListener implements View.OnClickListener {

    private final ModifyPasswordActivity activity;

    public PasswordEyeClickListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reset_step_2_pwd_eyes) {
            // A true flag leads to the visible input type and the open-eye icon, and the flag is
            // cleared. A false flag leads to the masked type and the closed-eye icon.
            if (activity.showPasswordFlag) {
                activity.showPasswordFlag = false;
                ModifyPasswordActivity.getEyesButton(activity).setImageDrawable(
                        ContextCompat.getDrawable(ModifyPasswordActivity.getContext(activity), R.mipmap.icon_login_eyeopen)
                );
                ModifyPasswordActivity.getStep2PwdInput(activity).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                activity.showPasswordFlag = true;
                ModifyPasswordActivity.getEyesButton(activity).setImageDrawable(
                        ContextCompat.getDrawable(ModifyPasswordActivity.getContext(activity), R.mipmap.icon_login_eyeclose)
                );
                ModifyPasswordActivity.getStep2PwdInput(activity).setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Moves the cursor to the end after the type change. The position is the trimmed
            // length, so "abc  " gives 3, which places the cursor before the trailing spaces.
            ModifyPasswordActivity.getStep2PwdInput(activity).setSelection(ModifyPasswordActivity.getStep2PwdInput(activity).getText().toString().trim().length());
        }
        if (v.getId() == R.id.reset_step_3_pwd_eyes_tv) {
            // Uses the same flag pattern as step 2 but without an icon change. It is applied to
            // both step-3 fields, so after any click they share one input type.
            if (activity.hidePasswordFlag) {
                activity.hidePasswordFlag = false;
                ModifyPasswordActivity.getStep3PasswordInput(activity).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                ModifyPasswordActivity.getStep3PwdInput(activity).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

            } else {
                activity.hidePasswordFlag = true;
                ModifyPasswordActivity.getStep3PasswordInput(activity).setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
                ModifyPasswordActivity.getStep3PwdInput(activity).setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Each field gets its own cursor position, taken from its own trimmed text length.
            ModifyPasswordActivity.getStep3PasswordInput(activity).setSelection(ModifyPasswordActivity.getStep3PasswordInput(activity).getText().toString().trim().length());
            ModifyPasswordActivity.getStep3PwdInput(activity).setSelection(ModifyPasswordActivity.getStep3PwdInput(activity).getText().toString().trim().length());
        }
    }
}
