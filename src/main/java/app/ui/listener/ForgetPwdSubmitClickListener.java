/*
 * Validates the phone number typed on the forgot-password screen before a captcha is shown.
 */
package app.ui.listener;

import android.view.View;
import android.widget.Toast;

import app.network.util.AppUtils;
import app.network.util.StringUtils;

import com.pelnono.xxrcw.ui.activity.ForgetPwdActivity;

public class ForgetPwdSubmitClickListener implements View.OnClickListener {
    private final ForgetPwdActivity activity;

    public ForgetPwdSubmitClickListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The input is trimmed first, so a number made only of spaces counts as empty.
        if (StringUtils.isEmpty(ForgetPwdActivity.getPhoneInput(activity).getText().toString()
                .trim())) {
            Toast.makeText(ForgetPwdActivity.getContext(activity), "请输入手机号码",
                    Toast.LENGTH_SHORT).show();
        } else if (!StringUtils.isValidPhone(ForgetPwdActivity.getPhoneInput(activity)
                .getText().toString().trim())) {
            Toast.makeText(ForgetPwdActivity.getContext(activity), "手机号码格式不正确",
                    Toast.LENGTH_SHORT).show();
        } else if (AppUtils.isActionAllowed(ForgetPwdActivity.getContext(activity))) {
            ForgetPwdActivity.showCaptcha(activity);
        }
    }
}
