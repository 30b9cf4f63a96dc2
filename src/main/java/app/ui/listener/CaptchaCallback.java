/*
 * Reacts to the three outcomes of a captcha check on the password-modify screen: success, a single
 * failure, and too many failures. On success it closes the captcha dialog, starts the resend
 * timer, asks the activity to request a reset code and moves the flow to its next step. Each
 * outcome shows a toast and returns a status string to the captcha widget.
 */
package app.ui.listener;

import android.widget.Toast;

import app.dialog.CaptchaDialogBuilder;

import com.pelnono.library.widget.captcha.Captcha;
import com.pelnono.xxrcw.ui.activity.ModifyPasswordActivity;

public class CaptchaCallback implements Captcha.VerifyListener {
    private final ModifyPasswordActivity activity;
    private final CaptchaDialogBuilder captchaController;

    public CaptchaCallback(ModifyPasswordActivity activity, CaptchaDialogBuilder captchaController) {
        this.activity = activity;
        this.captchaController = captchaController;
    }

    @Override
    public String onVerified(long time) {
        Toast.makeText(ModifyPasswordActivity.getContext(activity), "验证成功", Toast.LENGTH_SHORT).show();
        captchaController.dismiss();
        ModifyPasswordActivity.getResendTimer(activity).start();
        ModifyPasswordActivity.requestResetCodeFrom(activity);
        ModifyPasswordActivity.goNextStepFrom(activity);
        return "验证通过";
    }

    @Override
    public String onMaxFailed() {
        Toast.makeText(ModifyPasswordActivity.getContext(activity), "验证超过次数，你的帐号被封锁", Toast.LENGTH_SHORT).show();
        return "验证超过最大次数，您的账号将被锁";
    }

    @Override
    public String onFailed(int failCount) {
        Toast.makeText(ModifyPasswordActivity.getContext(activity), String.format("验证失败,失败次数%s", failCount), Toast.LENGTH_SHORT).show();
        // Resets the captcha so the user can try again while the dialog stays open.
        captchaController.reset();
        return "验证失败";
    }
}
