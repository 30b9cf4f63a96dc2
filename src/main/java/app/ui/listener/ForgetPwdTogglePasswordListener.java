/*
 * Toggles the password field on the forgot-password screen between masked and visible on each tap.
 * It keeps the activity's isDisplayPwd flag, the eye icon and the input type in step.
 */
package app.ui.listener;

import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.View;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.ForgetPwdActivity;

public class ForgetPwdTogglePasswordListener implements View.OnClickListener {
    public final ForgetPwdActivity activity;

    public ForgetPwdTogglePasswordListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // When the flag is true, the text becomes visible with the open-eye icon and the flag
        // turns false. When it is false, the text is masked with the closed-eye icon and the flag
        // turns true.
        if (activity.isDisplayPwd) {
            activity.isDisplayPwd = false;
            ForgetPwdActivity.getEyeIcon(activity).setImageDrawable(ContextCompat.getDrawable(ForgetPwdActivity.getContext(activity), R.mipmap.icon_login_eyeopen));
            ForgetPwdActivity.getPasswordInput(activity).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            activity.isDisplayPwd = true;
            ForgetPwdActivity.getEyeIcon(activity).setImageDrawable(ContextCompat.getDrawable(ForgetPwdActivity.getContext(activity), R.mipmap.icon_login_eyeclose));
            ForgetPwdActivity.getPasswordInput(activity).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        // Changing the input type resets the cursor, so the cursor is put back at the trimmed
        // length. For "abc  " that is 3, which places the cursor before the trailing spaces.
        int selection = ForgetPwdActivity.getPasswordInput(activity).getText().toString().trim().length();
        ForgetPwdActivity.getPasswordInput(activity).setSelection(selection);
    }
}
