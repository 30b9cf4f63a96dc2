/*
 * Handles the server reply to a description save. The reply is parsed with Gson into an
 * ErrorEntity. Code 0 with the success text in the raw reply posts the plain description on the
 * refresh event and closes the editor; any other code shows the server message in a cancelable
 * dialog.
 */
package app.company.callback;

import app.constants.ActionConstants;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;

import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.xxrcw.entity.ErrorEntity;
import com.pelnono.xxrcw.ui.activity.company.ModifyDescriptionActivity;

import app.dialog.AlertDialogBuilder;

public class ModifyDescriptionResponseCallback implements JsonPoster.ResultCallback {
    /**
     * The Click listener.
     */
    public final ModifyDescriptionClickListener clickListener;
    /**
     * The Description.
     */
    public final String description;

    public ModifyDescriptionResponseCallback(ModifyDescriptionClickListener clickListener, String description) {

        this.clickListener = clickListener;
        this.description = description;
    }

    @Override
    public void onResult(String string) {
        DebugLog.logError("regist", string);
        Gson gson = new Gson();
        ErrorEntity bean = gson.fromJson(string, new ErrorEntityTypeToken(this).getType());
        if (bean.getCode() == 0) {
            // A code-0 reply without the success text does nothing: no event is posted, no dialog
            // appears, and the editor stays open.
            if (string.contains("修改成功")) {
                LiveEventBus
                        .get(ActionConstants.refreshCompanyDescriptionAction, String.class)
                        .post(description);
                clickListener.activity.finish();
            }
        } else {
            AlertDialogBuilder builder = new AlertDialogBuilder(ModifyDescriptionActivity.getContext(clickListener.activity));
            builder.builder();
            builder.setMsg(bean.getMsg());
            builder.setCancelable(true);
            builder.show();
        }
    }
}
