/*
 * Submits a phone-number change on the modify-phone screen. It checks the typed number and code
 * against the pending number and code the activity stored from an earlier code request. It then
 * posts the change to the centre path for the current user type. On success it broadcasts the new
 * number, updates the label and shows a dialog that closes the screen.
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
import com.pelnono.xxrcw.ui.activity.ModifyTelActivity;

public class ModifyTelSubmitClickListener implements View.OnClickListener {

    private final ModifyTelActivity activity;

    public ModifyTelSubmitClickListener(ModifyTelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DebugLog.logError("modify_tel", "获取到的：" + ModifyTelActivity.getPendingTel(activity));
        DebugLog.logError("modify_tel", "获取到的：" + ModifyTelActivity.getPendingCode(activity));
        // modNewEmail holds the trimmed phone field text. The reply lambda below captures it, so
        // the value posted, broadcast and displayed is the one read at click time.
        String modNewEmail = ModifyTelActivity.getPhoneEdit(activity).getText().toString().trim();
        String checkCode = ModifyTelActivity.getCheckCodeEdit(activity).getText().toString().trim();
        DebugLog.logError("modify_tel", "输入的：" + modNewEmail);
        DebugLog.logError("modify_tel", "输入的：" + checkCode);
        if (StringUtils.isEmpty(modNewEmail)) {
            Toast.makeText(ModifyTelActivity.getContext(activity), "请输入您想要更换的手机号码", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(ModifyTelActivity.getPendingCode(activity))) {
            Toast.makeText(ModifyTelActivity.getContext(activity), "请先获取验证码", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(ModifyTelActivity.getCheckCodeEdit(activity).getText().toString().trim())) {
            Toast.makeText(ModifyTelActivity.getContext(activity), "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            // If the typed number differs from the one the code was issued for, the stored code is
            // cleared. The next submit then stops at the "get a code first" check until a new code
            // is requested.
            if (!modNewEmail.equals(ModifyTelActivity.getPendingTel(activity))) {
                Toast.makeText(ModifyTelActivity.getContext(activity), "手机号码已更改，请重新获取验证码", Toast.LENGTH_SHORT).show();
                ModifyTelActivity.setPendingCode(activity, "");
            } else if (!ModifyTelActivity.getPendingCode(activity).equals(ModifyTelActivity.getCheckCodeEdit(activity).getText().toString().trim())) {
                Toast.makeText(ModifyTelActivity.getContext(activity), "验证码不正确", Toast.LENGTH_SHORT).show();
            } else {
                String path = "";
                String typeName = "";
                // The two user-type checks are independent. If both returned true, the personal
                // path and datatype would override the enterprise ones.
                if (AppUtils.isUserTypeOne()) {
                    path = ControllerPaths.enterpriseCenterPath;
                    typeName = "doModifyLinkTelephoneCommit";
                }
                if (AppUtils.isUserTypeTwo()) {
                    path = ControllerPaths.personalCenterPath;
                    typeName = "doModifyPersonalTelephoneCommit";
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", AppPrefs.getUid());
                jsonObject.put("tel", modNewEmail);
                jsonObject.put("sign", AppPrefs.getSignType());
                jsonObject.put("code", checkCode);
                jsonObject.put("datatype", typeName);
                // The reply lambda treats code 0 as success. Any other code shows the server's msg
                // field as a toast.
                JsonPoster.postJson(path, jsonObject.toJSONString(), serverResult -> {
                    DebugLog.logError("modify_tel", serverResult);
                    JSONObject obj = JSON.parseObject(serverResult);
                    if (obj.getIntValue("code") == 0) {
                        // Posts the new number on the modify-telephone channel so observers
                        // elsewhere can update their copy.
                        LiveEventBus
                                .get(ActionConstants.doModifyTelephoneAction)
                                .post(modNewEmail);
                        ModifyTelActivity.getTelLabel(activity).setText(String.format("当前绑定手机号码：%s", modNewEmail));
                        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(ModifyTelActivity.getContext(activity));
                        alertDialogBuilder.builder();
                        alertDialogBuilder.setTitle("系统提示");
                        alertDialogBuilder.setMsg("恭喜您，手机号修改成功啦。");
                        // The dialog is not cancelable, so the screen closes only through the
                        // button, which finishes the activity.
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setPositiveButton("我知道了", dialog -> activity.finish());
                        alertDialogBuilder.show();
                    } else {
                        Toast.makeText(ModifyTelActivity.getContext(activity), obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
}
