/*
 * Toggles the login password field between visible and masked text on each click, flipping the
 * activity's passwordHidden flag and swapping the eye icon so the icon always matches the field's
 * state.
 */
package app.ui.listener;

import android.support.v4.content.ContextCompat;

import android.text.InputType;
import android.view.View;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.LoginActivity;

public class PasswordVisibilityListener implements View.OnClickListener {

    public final LoginActivity loginActivity;

    public PasswordVisibilityListener(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // passwordHidden true means the field is masked right now, so this branch reveals it and
        // shows the open eye.
        if (loginActivity.passwordHidden) {
            loginActivity.passwordHidden = false;
            LoginActivity.getToggleEyes(loginActivity).setImageDrawable(ContextCompat.getDrawable(LoginActivity.getContext(loginActivity), R.mipmap.icon_login_eyeopen));
            // 设置EditText的显示类型为普通文本
            LoginActivity.getPasswordInput(loginActivity).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        } else {
            // The flag is set before the field changes, so it describes the state the click leaves
            // behind.
            loginActivity.passwordHidden = true;
            LoginActivity.getToggleEyes(loginActivity).setImageDrawable(ContextCompat.getDrawable(LoginActivity.getContext(loginActivity), R.mipmap.icon_login_eyeclose));
            // 设置EditText的显示类型为密码
            LoginActivity.getPasswordInput(loginActivity).setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Puts the cursor after the text once the input type changes; the trimmed length is used,
        // so "ab " puts it at 2, before the trailing space.
        LoginActivity.getPasswordInput(loginActivity).setSelection(LoginActivity.getPasswordInput(loginActivity).getText().toString().trim().length());
    }

}
