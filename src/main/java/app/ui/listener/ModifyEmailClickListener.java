/*
 * Validates the new e-mail address typed on the modify-email screen, starts the check-code
 * countdown and posts a code request to the verification path. A reply with code 0 stores the
 * returned checked address and code on the activity. Any other reply shows the server's message
 * and, ten seconds later, stops the countdown and runs its finish handling.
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
import com.pelnono.xxrcw.ui.activity.ModifyEmailActivity;

/**
 * Click listener that checks the new e-mail address and requests its code.
 */
public class ModifyEmailClickListener implements View.OnClickListener {

    public final ModifyEmailActivity activity;


    public ModifyEmailClickListener(ModifyEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The input is trimmed first, so text made only of spaces counts as empty and triggers the
        // first toast.
        String email = activity.getEmailInput().getText().toString().trim();
        if (StringUtils.isEmpty(email)) {
            Toast.makeText(activity.getContext(), "请输入新的邮箱号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!StringUtils.isValidEmail(email)) {
            Toast.makeText(activity.getContext(), "邮箱格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // The countdown starts before the request is sent, so it runs regardless of how the reply
        // turns out.
        activity.getCheckCodeTimer().start();
        JSONObject json = new JSONObject();
        json.put("email", email);
        json.put("mobile", "Android");
        json.put("sign", AppPrefs.getSignType());
        json.put("name", AppPrefs.getNickname());
        json.put("uid", AppPrefs.getUid());
        json.put("datatype", "doGetModifyLinkMailAccountCode");
        DebugLog.logError("modify_email", json.toJSONString());

        JsonPoster.postJson(ControllerPaths.verificationPath, json.toJSONString(), (response) -> {
            DebugLog.logError("modify_email", response);
            JSONObject jsonObject = JSON.parseObject(response);
            Integer errcode = jsonObject.getInteger("code");
            // Code 0 is success; the checkEmail and code fields from the data object are kept on
            // the activity.
            if (errcode == 0) {
                Toast.makeText(activity.getContext(), "邮箱号码可以使用", Toast.LENGTH_SHORT).show();
                JSONObject data = jsonObject.getJSONObject("data");
                activity.setEmail(data.getString("checkEmail"));
                activity.setCode(data.getString("code"));
            } else {
                Toast.makeText(activity.getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                // The Handler is created on the thread running this callback. After cancel stops
                // the countdown, onFinish is called directly so that its end-of-countdown handling
                // still runs.
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    activity.getCheckCodeTimer().cancel();
                    activity.getCheckCodeTimer().onFinish();
                }, 10 * 1000);
            }
        });
    }

}
