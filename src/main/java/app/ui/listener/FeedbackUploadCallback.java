/*
 * OkHttp callback for the feedback upload. Both outcomes log the event and then switch to the UI
 * thread through runOnUiThread, because OkHttp delivers them off the main thread and toasts and
 * dialogs need it. A failure toasts the exception message. A response is parsed into an
 * ErrorEntity: a parse error or empty result toasts a generic failure, and code 0 shows a success
 * dialog that closes the screen.
 */
package app.ui.listener;

import android.widget.Toast;

import app.dialog.AlertDialogBuilder;
import app.network.util.DebugLog;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pelnono.xxrcw.entity.ErrorEntity;
import com.pelnono.xxrcw.ui.activity.FeedbackActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public class FeedbackUploadCallback implements Callback {
    public final FeedbackActivity activity;

    public FeedbackUploadCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        DebugLog.logError("feedback", "error------> " + e.getMessage());
        activity.runOnUiThread(() -> {
            Toast.makeText(FeedbackActivity.getContext(activity), "上传失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read on the callback thread before the switch and kept as a final string for
        // the lambda.
        final String data = response.body().string();
        DebugLog.logError("feedback", "response------> " + data);
        activity.runOnUiThread(() -> {
            Gson gsonHelper = new Gson();
            ErrorEntity errorEntity;
            try {
                errorEntity = gsonHelper.fromJson(data, new FeedbackEntityTypeToken(this).getType());
            } catch (JsonParseException ex) {
                errorEntity = null;
            }
            // Gson yields null for an empty body, and the catch above sets null for malformed
            // JSON. Both cases end in the failure toast instead of reaching getCode.
            if (errorEntity == null) {
                Toast.makeText(FeedbackActivity.getContext(activity), "上传失败", Toast.LENGTH_SHORT).show();
                return;
            }
            int code = errorEntity.getCode();

            // Only code 0 shows the dialog; any other code produces no message.
            if (code == 0) {
                final AlertDialogBuilder alerBuilder = new AlertDialogBuilder(FeedbackActivity.getContext(activity));
                alerBuilder.builder();
                String s = String.format("%s", "意见反馈成功\n谢谢您的反馈\n我们会尽快修复！");
                alerBuilder.setMsg(s);
                alerBuilder.setCancelable(false);
                alerBuilder.setPositiveButton("关闭", v -> activity.finish());
                alerBuilder.show();
            }
        });
    }
}
