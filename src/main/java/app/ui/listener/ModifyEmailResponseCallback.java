/*
 * Checks the reply to a request made from the email-change screen. The response is logged and
 * parsed with fastjson. Any non-zero code shows a notice, which cannot be cancelled, saying the
 * email cannot be rebound at the moment; its button closes the screen.
 */
package app.ui.listener;

import app.dialog.AlertDialogBuilder;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.xxrcw.ui.activity.ModifyEmailActivity;

public class ModifyEmailResponseCallback implements JsonPoster.ResultCallback {
    public final ModifyEmailActivity activity;

    public ModifyEmailResponseCallback(ModifyEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        DebugLog.logError("modify_tel", response);
        JSONObject jsonObject = JSON.parseObject(response);
        // getIntValue gives 0 when code is absent, so a response without a code counts as allowed
        // and shows nothing.
        int code = jsonObject.getIntValue("code");
        if (code != 0) {
            AlertDialogBuilder builder = new AlertDialogBuilder(ModifyEmailActivity.getContext(activity));
            builder.builder();
            builder.setTitle("系统提示");
            builder.setMsg("当前状态暂时不能改绑电子邮箱");
            builder.setCancelable(false);
            builder.setPositiveButton("我知道了", v -> activity.finish());
            builder.show();
        }
    }
}
