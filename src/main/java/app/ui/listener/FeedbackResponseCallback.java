/*
 * Handles the result of a feedback post. The JSON response is parsed with Gson into an
 * ErrorEntity. A code of 0 shows a dialog that cannot be cancelled and whose close button finishes
 * the feedback screen. Any other code leaves the screen as it is.
 */
package app.ui.listener;

import app.dialog.AlertDialogBuilder;
import app.network.util.JsonPoster;

import com.google.gson.Gson;
import com.pelnono.xxrcw.entity.ErrorEntity;
import com.pelnono.xxrcw.ui.activity.FeedbackActivity;

public class FeedbackResponseCallback implements JsonPoster.ResultCallback {
    public final FeedbackActivity activity;

    public FeedbackResponseCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response1) {
        Gson gsonHelper = new Gson();
        // The target type is taken from a BrowserErrorCallback built on this callback.
        ErrorEntity errorEntity = gsonHelper.fromJson(response1, new BrowserErrorCallback(this).getType());
        int code = errorEntity.getCode();

        if (code == 0) {
            final AlertDialogBuilder alerBuilder = new AlertDialogBuilder(FeedbackActivity.getContext(activity));
            alerBuilder.builder();
            String s = String.format("%s", "意见反馈成功\n谢谢您的反馈\n我们会尽快修复！");
            alerBuilder.setMsg(s);
            alerBuilder.setCancelable(false);
            alerBuilder.setPositiveButton("关闭", v -> activity.finish());
            alerBuilder.show();
        }
    }
}
