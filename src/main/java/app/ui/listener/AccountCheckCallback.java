/*
 * Handles the server reply to the registration account check. The JSON is parsed into a typed
 * result; a zero code shows a success toast, sets the verify bypass flag on the activity and moves
 * to the next page, and any other code shows the server's message instead.
 */
package app.ui.listener;

import android.app.Dialog;
import android.widget.Toast;

import app.network.util.DebugLog;
import app.network.util.JsonPoster;

import com.google.gson.Gson;
import com.pelnono.xxrcw.entity.regist.CheckAccountEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

/**
 * 账号检测回调
 */
public class AccountCheckCallback implements JsonPoster.ResultCallback {

    public final PersonalRegistActivity activity;

    public AccountCheckCallback(PersonalRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        DebugLog.logError("regist", "checkresult=" + result);
        // CheckAccountResultType carries the full generic type, so Gson fills BaseBean with a
        // CheckAccountEntity rather than an untyped map.
        BaseBean<CheckAccountEntity> baseBean = new Gson().fromJson(result, new
                CheckAccountResultType(this).getType());
        if (baseBean.getCode() == 0) {
            Toast.makeText(PersonalRegistActivity.getContext(activity), "成功", Toast.LENGTH_SHORT).show();
            PersonalRegistActivity.setVerifyBypass(activity, true);
            PersonalRegistActivity.nextPageFor(activity);
        } else {
            Toast.makeText(PersonalRegistActivity.getContext(activity), baseBean.getMsg(), Toast.LENGTH_SHORT)
                    .show();
        }
        // The loading dialog is closed after either outcome, and only if the activity holds one.
        Dialog dialog = activity.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
