/*
 * Validates and submits a new email address. The entered email and code are checked in a fixed
 * order against the email and code the activity stored when the code was requested. Only when all
 * checks pass is the change posted, to the enterprise or personal center path chosen by user type.
 * Success updates the label, broadcasts the new address and shows a dialog that closes the screen;
 * failure toasts the server message.
 */
package app.ui.listener;

import android.view.View;
import android.widget.Toast;

import app.constants.ActionConstants;
import app.constants.ControllerPaths;
import app.dialog.AlertDialogBuilder;
import app.image2.AppPrefs;
import app.network.util.AppUtils;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;
import app.network.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.xxrcw.ui.activity.ModifyEmailActivity;

public class ModifyEmailSubmitListener implements View.OnClickListener {
    public final ModifyEmailActivity activity;

    public ModifyEmailSubmitListener(ModifyEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DebugLog.logError("modify_email", "获取到的：" + activity.getEmail());
        DebugLog.logError("modify_email", "获取到的：" + activity.getCode());
        String new_email = ModifyEmailActivity.getEmailInput(activity).getText().toString().trim();
        String new_code = ModifyEmailActivity.getCheckCodeInput(activity).getText().toString().trim();
        DebugLog.logError("modify_email", "输入的：" + new_email);
        DebugLog.logError("modify_email", "输入的：" + new_code);

        // Checks run in this order, and each failure stops after its toast: empty email, no code
        // requested yet, empty code input, email changed since the code was requested, wrong code.
        if (StringUtils.isEmpty(new_email)) {
            Toast.makeText(ModifyEmailActivity.getContext(activity), "请输入您想要更换的电子邮箱", Toast.LENGTH_SHORT).show();
            return;
        }

        if (StringUtils.isEmpty(activity.getCode())) {
            Toast.makeText(ModifyEmailActivity.getContext(activity), "请先获取验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (StringUtils.isEmpty(ModifyEmailActivity.getCheckCodeInput(activity).getText().toString().trim())) {
            Toast.makeText(ModifyEmailActivity.getContext(activity), "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            // The stored code belongs to the email it was sent to. A different email therefore
            // clears the stored code, and the user has to request a new one.
            if (!new_email.equals(activity.getEmail())) {//更改了邮箱
                Toast.makeText(ModifyEmailActivity.getContext(activity), "您输入的邮箱已更改，请重新获取验证码", Toast.LENGTH_SHORT).show();
                activity.setCode("");
            } else if (!activity.getCode().equals(ModifyEmailActivity.getCheckCodeInput(activity).getText().toString().trim())) {
                Toast.makeText(ModifyEmailActivity.getContext(activity), "验证码不正确", Toast.LENGTH_SHORT).show();
            } else {
                String url = "";
                String datatype = "";
                // If neither user type matches, url and datatype stay empty strings. If both
                // matched, the personal values would win because they are set last.
                if (AppUtils.isUserTypeOne()) {
                    url = ControllerPaths.enterpriseCenterPath;
                    datatype = "doModifyLinkEmailCommit";
                }
                if (AppUtils.isUserTypeTwo()) {
                    url = ControllerPaths.personalCenterPath;
                    datatype = "doModifyPersonalEmailCommit";
                }

                // uid identifies the current user from AppPrefs. The code sent is the trimmed
                // input, which equals the stored code at this point.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", AppPrefs.getUid());
                jsonObject.put("email", new_email);
                jsonObject.put("code", new_code);
                jsonObject.put("datatype", datatype);
                JsonPoster.postJson(url, jsonObject.toJSONString(), response1 -> {
                    DebugLog.logError("modify_email", response1);
                    JSONObject jsonObject1 = JSON.parseObject(response1);
                    int code = jsonObject1.getIntValue("code");
                    if (code == 0) {
                        ModifyEmailActivity.getEmailLabel(activity).setText(String.format("当前绑定邮箱：%s", new_email));
                        // Other screens can observe doModifyEmailAction on LiveEventBus to receive
                        // the new address.
                        LiveEventBus.get(ActionConstants.doModifyEmailAction).post(new_email);
                        AlertDialogBuilder builder = new AlertDialogBuilder(ModifyEmailActivity.getContext(activity));
                        builder.builder();
                        builder.setTitle("系统提示");
                        builder.setMsg("恭喜您，邮箱修改成功啦。");
                        builder.setCancelable(false);
                        builder.setPositiveButton("我知道了", v1 -> activity.finish());
                        builder.show();
                    } else {
                        // On a non-zero code, the server's msg text is shown unchanged.
                        String msg = jsonObject1.getString("msg");
                        Toast.makeText(ModifyEmailActivity.getContext(activity), msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
}
