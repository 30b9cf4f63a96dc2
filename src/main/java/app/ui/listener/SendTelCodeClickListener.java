/*
 * Requests a verification code for a new phone number on the modify-phone screen. Once the number
 * passes the empty and format checks, it starts the activity's countdown timer and posts the
 * request. A successful reply stores the number and code the server returned as the activity's
 * pending values. The submit listener later compares those values against the user's input.
 */
package app.ui.listener;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import app.constants.ControllerPaths;
import app.image2.AppPrefs;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;
import app.network.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.xxrcw.ui.activity.ModifyTelActivity;

public class SendTelCodeClickListener implements View.OnClickListener {

    private final ModifyTelActivity activity;

    public SendTelCodeClickListener(ModifyTelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // email holds the trimmed text of the phone field.
        String email = ModifyTelActivity.getPhoneEdit(activity).getText().toString().trim();
        if (StringUtils.isEmpty(email)) {
            Toast.makeText(ModifyTelActivity.getContext(activity), "请输入新的手机号码", Toast.LENGTH_SHORT).show();
        } else if (!StringUtils.isValidPhone(email)) {
            Toast.makeText(ModifyTelActivity.getContext(activity), "手机号码格式不正确", Toast.LENGTH_SHORT).show();
        } else {
            // The timer starts before the reply arrives, so the countdown runs while the request
            // is in flight.
            ModifyTelActivity.getTimer(activity).start();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tel", email);
            jsonObject.put("mobile", "Android");
            jsonObject.put("sign", AppPrefs.getSignType());
            jsonObject.put("uid", AppPrefs.getUid());
            jsonObject.put("datatype", "doGetModifyLinkPhoneCode");
            DebugLog.logError("modify_tel", jsonObject.toJSONString());
            JsonPoster.postJson(ControllerPaths.verificationPath, jsonObject.toJSONString(), serverResult -> {
                DebugLog.logError("modify_tel", serverResult);
                JSONObject obj = JSON.parseObject(serverResult);
                if (obj.getInteger("code") == 0) {
                    Toast.makeText(ModifyTelActivity.getContext(activity), "手机号码可以使用", Toast.LENGTH_SHORT).show();
                    JSONObject data = obj.getJSONObject("data");
                    // Stores checkTel from the reply rather than the typed number, so the submit
                    // check compares the typed number against what the server returned.
                    ModifyTelActivity.setPendingTel(activity, data.getString("checkTel"));
                    ModifyTelActivity.setPendingCode(activity, data.getString("code"));
                } else {
                    Toast.makeText(ModifyTelActivity.getContext(activity), obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    // On failure, the timer is stopped after a 10 second delay (10 * 1000 ms). It
                    // is cancelled and then onFinish is called explicitly, so the timer's finish
                    // handling also runs.
                    new Handler().postDelayed(() -> {
                        ModifyTelActivity.getTimer(activity).cancel();
                        ModifyTelActivity.getTimer(activity).onFinish();
                    }, 10 * 1000);
                }
            });
        }
    }
}
