/*
 * Checks the server's answer to a change-phone-number request for ModifyTelActivity. The JSON is
 * parsed with fastjson and only its code field is read. Zero leaves the screen as it is; any other
 * code shows a non-cancelable alert whose button closes the activity.
 */
package app.ui.listener;

import android.graphics.Color;

import app.dialog.AlertDialogBuilder;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.xxrcw.ui.activity.ModifyTelActivity;

public class ModifyTelResultCallback implements JsonPoster.ResultCallback {
    public final ModifyTelActivity outer;

    public ModifyTelResultCallback(ModifyTelActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onResult(String string) {
        DebugLog.logError("modify_tel", string);
        JSONObject jsonObject = JSON.parseObject(string);

        // getIntValue yields 0 when the key is absent, so a missing code is handled like success.
        int code = jsonObject.getIntValue("code");
        if (code != 0) {
            AlertDialogBuilder dialog = new AlertDialogBuilder(ModifyTelActivity.getContext(outer));

            dialog.builder();
            dialog.setTitle("系统提示");
            dialog.setMessage("当前状态暂时不能改绑手机号码", Color.RED);
            dialog.setCancelable(false);
            dialog.setPositiveButton("我知道了", view1 -> {
                outer.finish();
            });

            dialog.show();
        }
    }
}
