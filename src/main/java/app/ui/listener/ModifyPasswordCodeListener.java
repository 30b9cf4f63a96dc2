/*
 * Responds to the verification code view on the password-change screen. Once input is complete, it
 * hides the keyboard and compares the entry with the code the activity holds from the server. A
 * match submits the code; a mismatch toasts and asks for re-entry. Partial input changes are
 * ignored.
 */
package app.ui.listener;

import android.widget.Toast;

import app.network.util.AppUtils;

import com.pelnono.library.view.vciiv.VerificationCodeInputView;
import com.pelnono.xxrcw.ui.activity.ModifyPasswordActivity;

public class ModifyPasswordCodeListener implements VerificationCodeInputView.OnInputListener {
    public final ModifyPasswordActivity activity;

    public ModifyPasswordCodeListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputChanged() {

    }

    @Override
    public void onInputComplete(String code) {
        AppUtils.hideKeyboard(ModifyPasswordActivity.getContext(activity), ModifyPasswordActivity.getCodeInputView(activity));

        if (ModifyPasswordActivity.getServerCode(activity).equals(code)) {
            ModifyPasswordActivity.submitCode(activity, code);
        } else {
            Toast.makeText(ModifyPasswordActivity.getContext(activity), "验证码输入不正确，请重新输入", Toast.LENGTH_SHORT).show();
        }
    }
}
