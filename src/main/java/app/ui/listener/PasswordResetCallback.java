/*
 * Handles the server reply to a password reset from the forgot-password screen. The reply is
 * parsed with Gson into ErrorEntity. On code 0 with a success phrase in the raw text, it
 * broadcasts the typed username and password on the forget-password channel and shows a dialog
 * whose button closes the screen.
 */
package app.ui.listener;

import android.widget.Toast;

import app.constants.ActionConstants;
import app.dialog.AlertDialogBuilder;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;

import com.google.gson.Gson;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.xxrcw.entity.ErrorEntity;
import com.pelnono.xxrcw.entity.liveevent.RegistEntity;
import com.pelnono.xxrcw.ui.activity.ForgetPwdActivity;

public class PasswordResetCallback implements JsonPoster.ResultCallback {
    private final ForgetPwdActivity activity;

    public PasswordResetCallback(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String serverResult) {
        DebugLog.logError("regist", serverResult);
        Gson gs = new Gson();
        // The type token is built with this callback only to obtain the ErrorEntity type for Gson.
        ErrorEntity entity = gs.fromJson(serverResult, new ErrorEntityTypeToken(this).getType());
        if (entity.getCode() == 0) {
            // Code 0 alone is not enough: the raw reply must also contain the
            // successful-modification phrase. Otherwise a generic failure toast is shown.
            if (serverResult.contains("修改成功")) {
                RegistEntity registEntity = new RegistEntity();
                registEntity.setUsername(ForgetPwdActivity.getUsernameInput(activity).getText().toString().trim());
                registEntity.setPassword(ForgetPwdActivity.getPasswordInput(activity).getText().toString().trim());
                LiveEventBus
                        .get(ActionConstants.forgetPasswordAction, RegistEntity.class)
                        .post(registEntity);
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(ForgetPwdActivity.getContext(activity));
                alertDialogBuilder.builder();
                alertDialogBuilder.setTitle("系统提示");
                alertDialogBuilder.setMsg("恭喜您，密码重置成功！");
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton("立即登录", dialog -> activity.finish());
                alertDialogBuilder.show();
            } else {
                Toast.makeText(ForgetPwdActivity.getContext(activity), "密码重置失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        } else {
            // A non-zero code shows the server's msg in a cancelable dialog; no title or button is
            // set here.
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(ForgetPwdActivity.getContext(activity));
            alertDialogBuilder.builder();
            alertDialogBuilder.setMsg(entity.getMsg());
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.show();
        }
    }


}
