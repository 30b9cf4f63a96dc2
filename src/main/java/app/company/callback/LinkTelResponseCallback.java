/*
 * Processes the reply to a linkman telephone change by parsing it into an ErrorEntity. On code 0
 * with the success text, it posts the new number on the refreshCompanyTelephoneAction LiveEventBus
 * channel and finishes the activity. On any other code it shows a cancelable dialog with the
 * server message.
 */
package app.company.callback;

import com.google.gson.Gson;
import app.constants.ActionConstants;
import app.dialog.AlertDialogBuilder;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.xxrcw.entity.ErrorEntity;

public class LinkTelResponseCallback implements JsonPoster.ResultCallback {
    public final String tel;
    public final LinkTelSubmitListener submitListener;

    public LinkTelResponseCallback(LinkTelSubmitListener submitListener, String tel) {
        this.submitListener = submitListener;
        this.tel = tel;
    }

    @Override
    public void onResult(String json) {
        DebugLog.logError("regist", json);
        ErrorEntity error = new Gson().fromJson(json, new ErrorTypeToken(this).getType());
        if (error.getCode()==0) {
            // Code 0 alone is not enough: without the "修改成功" (modified successfully) text in the
            // reply, nothing happens.
            if (json.contains("修改成功")) {
                LiveEventBus.get(ActionConstants.refreshCompanyTelephoneAction,String.class)
                        .post(tel);
                submitListener.activity.finish();
            }
        } else {
            AlertDialogBuilder builder = new AlertDialogBuilder(submitListener.activity.getContext());
            builder.builder();
            builder.setMsg(error.getMsg());
            builder.setCancelable(true);
            builder.show();
        }
    }


}
