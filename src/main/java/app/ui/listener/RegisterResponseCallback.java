/*
 * Handles the server reply to a registration verification-code request. The reply is parsed twice
 * with Gson: first as ErrorEntity to read its code, then, if that is zero, as a BaseBean whose
 * phone number and code are stored on the activity as pendingText and realCodeStr. A non-zero code
 * stops the countdown timer and shows the server's message in an alert.
 */
package app.ui.listener;

import app.dialog.AlertDialogBuilder;
import app.network.util.CountDownTextTimer;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;

import com.google.gson.Gson;
import com.pelnono.xxrcw.entity.ErrorEntity;
import com.pelnono.xxrcw.entity.regist.CheckCodeEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

public class RegisterResponseCallback implements JsonPoster.ResultCallback {

    public final PersonalRegistActivity activity;
    public final CountDownTextTimer dialog;

    public RegisterResponseCallback(PersonalRegistActivity activity, CountDownTextTimer cdt) {
        this.activity = activity;
        this.dialog = cdt;
    }

    @Override
    public void onResult(String result) {
        DebugLog.logError("regist", result);
        Gson gsonHelper = new Gson();
        ErrorEntity errorEntity = gsonHelper.fromJson(result, new ErrorEntityType(this).getType());
        if (errorEntity.getCode() == 0) {
            BaseBean<CheckCodeEntity> baseBean = gsonHelper.fromJson(result, new CheckCodeResultType(this).getType());
            if (baseBean.getCode() == 0) {
                CheckCodeEntity checkCodeEntity = baseBean.getResponseEntity();
                activity.pendingText = checkCodeEntity.getTelephone();
                activity.realCodeStr = checkCodeEntity.getCode();
            }
        } else {
            // cancel stops the countdown and onFinish is then called directly, so the timer's
            // finishing step runs at once.
            dialog.cancel();
            dialog.onFinish();
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(PersonalRegistActivity.getContext
                    (activity));
            alertDialogBuilder.builder();
            alertDialogBuilder.setMsg(errorEntity.getMsg());
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();
        }
    }
}
