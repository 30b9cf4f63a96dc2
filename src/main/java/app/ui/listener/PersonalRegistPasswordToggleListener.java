/*
 * Toggles the password field on the personal registration screen between visible and masked text.
 * The activity's public enabled field holds the state: while it is true, a click reveals the text
 * and clears the flag, and while it is false, a click masks the text again and sets the flag. Each
 * branch also puts the cursor at the end and swaps the eye icon.
 */
package app.ui.listener;

import android.support.v4.content.ContextCompat;

import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

public class PersonalRegistPasswordToggleListener implements View.OnClickListener {
    private final PersonalRegistActivity activity;

    public PersonalRegistPasswordToggleListener(PersonalRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //显示密码
        if (activity.enabled) {
            PersonalRegistActivity.getPasswordEdit(activity).setTransformationMethod(SingleLineTransformationMethod.getInstance());
            // Changing the transformation method can move the cursor, so it is placed again, at
            // the trimmed length. For "abc  " it lands at 3, before the trailing spaces.
            PersonalRegistActivity.getPasswordEdit(activity).setSelection(PersonalRegistActivity.getPasswordEdit(activity).getText().toString().trim().length());
            activity.enabled = false;
            // This icon shows the revealed state, matching the single-line transformation just
            // applied.
            PersonalRegistActivity.getPasswordEyeView(activity).setImageDrawable(ContextCompat.getDrawable(PersonalRegistActivity.getContext(activity), R.mipmap.icon_show_password_eys));
        } else {
            PersonalRegistActivity.getPasswordEdit(activity).setTransformationMethod(PasswordTransformationMethod.getInstance());
            PersonalRegistActivity.getPasswordEdit(activity).setSelection(PersonalRegistActivity.getPasswordEdit(activity).getText().toString().trim().length());
            activity.enabled = true;
            // This icon shows the masked state, matching the password transformation just applied.
            PersonalRegistActivity.getPasswordEyeView(activity).setImageDrawable(ContextCompat.getDrawable(PersonalRegistActivity.getContext(activity), R.mipmap.icon_hide_password_eyes));
        }
    }
}
